// Run by gmavenplus-plugin in generate-sources (bound: project, session, log). It
// 1. unpacks every AAR (any scope) to target/aars and puts its classes.jar (+ libs/*.jar) on Maven's class paths,
// 2. runs Debian's aapt over src/main/res + the AARs' res/ -> R.java for the app and each AAR package, and resources.ap_,
// 3. writes com/android/tools/test_config.properties so Robolectric finds the manifest and resources.ap_,
// 4. links src/main/java into target/app-src, less the files that excluded-sources.txt keeps out of the build,
//    and adds stubs/ (stand-ins for code no registry serves) as a source root.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def frameworkRes = new File(project.properties['android.frameworkRes'])
def target   = new File(project.build.directory)
def aarRoot  = new File(target, 'aars')
def rDir     = new File(target, 'generated-sources/r')
def apk      = new File(target, 'resources.ap_')
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appRes   = new File(project.basedir, 'src/main/res')

def run = { List cmd ->
    def p
    try { p = cmd.execute() } catch (IOException e) {
        throw new RuntimeException("cannot run ${cmd[0]}: apt-get install aapt android-framework-res", e)
    }
    def out = new StringBuilder(); p.consumeProcessOutput(out, out)
    if (p.waitFor() != 0) throw new RuntimeException("${cmd.take(2).join(' ')} failed:\n${out}")
    out.toString()
}
if (!frameworkRes.file) throw new RuntimeException("no ${frameworkRes}: apt-get install aapt android-framework-res")

// Debian's framework-res.apk is API 29: aapt rejects newer framework attrs (androidx.core names android:lStar, API 31)
def fwAttrs = null
def fwNames = null
def frameworkNames = { fwNames = fwNames ?: (run(['aapt', 'dump', 'resources', frameworkRes.path]).findAll(/android:(\w+\/\w+)/) { m, n -> n } as Set) }
def frameworkAttrs = { fwAttrs = fwAttrs ?: (run(['aapt', 'dump', 'resources', frameworkRes.path]).findAll(/android:attr\/(\w+)/) { m, n -> n } as Set) }
// AAR res/values are made for AAPT2: rewrite the little that aapt v1 does not take
def fixLibraryValues = { File res ->
    def missing = new TreeSet()
    // folders for API 30 and up name framework resources that API 29's framework-res lacks
    // (layout folders whose files name only API 29 framework attrs and resources stay:
    // Glance's layout-v33 holds layouts that exist nowhere else, and its R reads them)
    def usesOnlyApi29 = { File d -> d.name.startsWith('layout') && d.listFiles().every { f -> def t = f.text
        (t =~ /@android:(\w+\/\w+)/).collect { it[1] }.every { it in frameworkNames() } &&
            (t =~ /\sandroid:(\w+)=/).collect { it[1] }.every { it in frameworkAttrs() } } }
    res.listFiles().findAll { (it.name =~ /-v(\d+)/).with { m -> m.find() && (m.group(1) as int) > 29 } && !usesOnlyApi29(it) }*.deleteDir()
    // AAPT2 takes @id/x before the @+id/x that defines it; aapt v1 wants @+id/x
    res.eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && !f.parentFile.name.startsWith('values') && f.text.contains('"@id/'))
            f.text = f.text.replace('"@id/', '"@+id/')
    }
    // <macro> is AAPT2-only: put each macro's value where it is used, and drop the definitions
    def macros = [:]
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
        def t = f.text
        (t =~ /<macro name="(\w+)">([^<]*)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
        if (t.contains('<macro ')) f.text = t.replaceAll(/\s*<macro name="\w+">[^<]*<\/macro>/, '')
    }
    if (macros) res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.text
        if (t.contains('@macro/')) f.text = t.replaceAll(/@macro\/(\w+)/) { all, n -> macros[n] ?: all }
    }
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
        def t = f.text
        def u = t.replaceAll(/<id(\s[^>]*?)\/>/, '<item type="id"$1/>')      // <id name="x"/> is AAPT2-only
        u = u.replaceAll(/<dimen name="(\w+)">([\d.]+%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')  // a fraction
        // a styleable entry may not give a framework attr a format for aapt v1
        u = u.replaceAll(/<attr format="[^"]*" name="android:(\w+)"/, '<attr name="android:$1"')
        // a styleable entry for a framework attr newer than API 29 -> local attr android_X (R field name unchanged)
        u = u.replaceAll(/<attr name="android:(\w+)"\s*\/>/) { all, n ->
            if (n in frameworkAttrs()) return all
            missing << n
            return "<attr name=\"android_${n}\"/>"
        }
        // a style item setting such an attr: drop it (an API 29 device ignores it too)
        u = u.replaceAll(/(?s)<item name="android:(\w+)"[^>]*>[^<]*<\/item>/) { all, n -> n in frameworkAttrs() ? all : '' }
        if (u != t) f.text = u
    }
    if (missing) new File(res, 'values/zz_newer_framework_attrs.xml').text = '<resources>\n' +
        missing.collect { "  <attr name=\"android_${it}\" format=\"reference|color|float|integer|dimension|boolean|string\"/>\n" }.join('') + '</resources>\n'
}

def onClasspath = { String type ->
    def h = new DefaultArtifactHandler(type); h.extension = 'jar'; h.language = 'java'; h.addedToClasspath = true; h
}
def all = new LinkedHashSet(project.artifacts)   // the mojo resolves scope test, so this is every scope
def extraJars = [], libRes = [], libPackages = [], stamps = []
all.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def n = e.name
                if (n in ['classes.jar', 'AndroidManifest.xml', 'R.txt'] || n.startsWith('res/') || (n.startsWith('libs/') && n.endsWith('.jar'))) {
                    def out = new File(dir, n); out.parentFile.mkdirs()
                    out.withOutputStream { os -> os << zip.getInputStream(e) }
                }
            }
        }
        if (new File(dir, 'res').isDirectory()) fixLibraryValues(new File(dir, 'res'))
        stamp.text = a.toString()
    }
    stamps << stamp
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) { a.file = classes; a.artifactHandler = onClasspath('aar') }
    (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []).each { jar ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${jar.name - '.jar'}", a.versionRange, a.scope, 'jar', null, onClasspath('jar'))
        x.file = jar; extraJars << x
    }
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) libRes << res
    def rTxt = new File(dir, 'R.txt')                 // the symbols the library's own code reads from its R class
    if (rTxt.length() > 0) libPackages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
}
if (extraJars) { all.addAll(extraJars); project.resolvedArtifacts = all }

// aapt: app res first (the first -S wins), then the AARs' res in dependency order
def inputs = [manifest, new File(project.basedir, '.mvn/android.groovy')] + stamps
appRes.eachFileRecurse { inputs << it }
def upToDate = apk.exists() && rDir.isDirectory() && inputs.every { it.lastModified() < apk.lastModified() }
if (!upToDate) {
    rDir.deleteDir(); rDir.mkdirs()
    def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
               '-M', manifest.path, '-I', frameworkRes.path, '-S', appRes.path]
    libRes.each { cmd += ['-S', it.path] }
    cmd += ['-J', rDir.path, '-F', apk.path]
    // packages whose R the code imports but no AAR serves (the app's other R packages, in-tree vendor libraries)
    libPackages += (project.properties['android.extraRPackages'] ?: '').tokenize(':')
    libPackages = libPackages.unique()
    if (libPackages) cmd += ['--extra-packages', libPackages.join(':')]
    log.info("aapt: app + ${libRes.size()} AAR res folders -> R for app + ${libPackages.size()} AAR packages")
    run(cmd)
}
project.addCompileSourceRoot(rDir.path)

// Robolectric's build-system API (what Gradle's includeAndroidResources writes)
def appPackage = (manifest.text =~ /package="([^"]+)"/)[0][1]
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\nandroid_custom_package=${appPackage}\n"

// The one list of first-commit files kept out of the build: "<glob>  # reason" per line;
// "!<glob>" takes files of a folder left out above back into the build
def farm = new File(project.build.sourceDirectory)
def srcRoot = new File(project.basedir, 'src/main/java').toPath()
def fs = java.nio.file.FileSystems.default
def globs = new File(project.basedir, 'excluded-sources.txt').readLines()
    .collect { it.replaceAll(/#.*/, '').trim() }.findAll { it }
def excluded = globs.findAll { !it.startsWith('!') }.collect { fs.getPathMatcher('glob:' + it) }
def takenBack = globs.findAll { it.startsWith('!') }.collect { fs.getPathMatcher('glob:' + it.substring(1)) }
farm.deleteDir(); farm.mkdirs()
int kept = 0, left = 0
srcRoot.toFile().eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcRoot.relativize(f.toPath())
    def relFromBase = project.basedir.toPath().relativize(f.toPath())
    if (excluded.any { it.matches(relFromBase) } && !takenBack.any { it.matches(relFromBase) }) { left++; return }
    def link = farm.toPath().resolve(rel)
    java.nio.file.Files.createDirectories(link.parent)
    java.nio.file.Files.createSymbolicLink(link, f.toPath())
    kept++
}
log.info("sources: ${kept} files built, ${left} kept out by excluded-sources.txt")
def stubs = new File(project.basedir, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
