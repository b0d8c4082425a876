/*
 * Holds one candidate map file: an int id, the full path shown as the list row's text, and the
 * bare file name that MyAdapterNewMap stores as FILE_NAME when the user adds that map.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap.AddNewMapAdapter;

public class MyMapFile {

    private int id;
    private String mapFileNameFullPath;
    private String mapFileName;

    /**
     * The constructor does no checks, so any of the values may be null or empty.
     */
    public MyMapFile(int id, String mapFileNameFullPath, String mapFileName) {
        this.id = id;
        this.mapFileNameFullPath = mapFileNameFullPath;
        this.mapFileName = mapFileName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMapFileNameFullPath() {
        return mapFileNameFullPath;
    }

    public void setMapFileNameFullPath(String mapFileNameFullPath) {
        this.mapFileNameFullPath = mapFileNameFullPath;
    }

    public String getMapFileName() {
        return mapFileName;
    }

    public void setMapFileName(String mapFileName) {
        this.mapFileName = mapFileName;
    }
}
