package filtering;

import org.json.JSONArray;

/**
 * The install filter of a marketing message: it shows only when at least installCount of
 * installPackages are installed and at least notInstallCount of notInstallPackages are not. A null
 * package list is no condition.
 */
public final class DisplayFilter {
    public JSONArray installPackages;
    public int installCount;
    public JSONArray notInstallPackages;
    public int notInstallCount;
}
