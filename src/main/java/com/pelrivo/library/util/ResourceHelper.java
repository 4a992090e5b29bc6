/*
 * Supplies integer resource ids for tab icons, keyed by tab name, and for help images.
 */
package com.pelrivo.library.util;

public interface ResourceHelper {

    int getTabUnselectedIcon(String tab);
    int getTabSelectedIcon(String tab);
    int getHelpCloseImage();
    int getHelpSkipImage();
}
