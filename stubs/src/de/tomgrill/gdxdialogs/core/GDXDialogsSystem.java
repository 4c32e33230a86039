// Stand-in for gdx-dialogs (not served by any registry here).
package de.tomgrill.gdxdialogs.core;

public class GDXDialogsSystem {
    private static GDXDialogs sDialogs;

    public static GDXDialogs install() {
        if (sDialogs == null) {
            sDialogs = new GDXDialogs();
        }
        return sDialogs;
    }
}
