// Stand-in for gdx-dialogs (not served by any registry here): the dialog system handle; the code keeps
// it but calls none of its dialogs.
package de.tomgrill.gdxdialogs.core;

public class GDXDialogs {
}
