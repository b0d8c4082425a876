/*
 * Kinds of file a map can be, as chosen by checkFileExtension.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap;

enum FileType {
    PDF, HTML, OTHERS
}
