/*
 * A Volley GET request whose parse step writes the whole response body to folderPath/fileName and
 * succeeds with that file's path, which is then delivered to the listener. A failure to create the
 * folder or to write the file comes back as a ParseError to the error listener.
 */
package download;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads a marketing message's resource file (GET url) into folderPath/fileName, creating the
 * folder; the listener gets the saved file's path.
 */
public final class DownloadRequest extends Request<String> {
    private final String fileName;
    private final String folderPath;
    private final Response.Listener<String> listener;

    public DownloadRequest(String url, String fileName, String folderPath, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.fileName = fileName;
        this.folderPath = folderPath;
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        File folder = new File(folderPath);
        // An existing directory is reused; otherwise mkdirs also creates any missing parent
        // folders.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return Response.error(new ParseError(new IOException("fail to create " + folderPath)));
        }
        File file = new File(folder, fileName);
        // A file already at that path is overwritten, and the stream is closed even when the write
        // throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(response.data);
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
        // The null cache entry keeps Volley from caching the response.
        return Response.success(file.getPath(), null);
    }

    @Override
    protected void deliverResponse(String path) {
        // Receives the path that parseNetworkResponse returned.
        listener.onResponse(path);
    }
}
