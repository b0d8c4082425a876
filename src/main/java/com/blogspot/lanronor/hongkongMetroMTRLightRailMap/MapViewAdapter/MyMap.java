/*
 * Holds one stored map for the home list: its database row id, title, file name, icon file name
 * and stripe colour. The values are set once in the constructor and never changed.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap.MapViewAdapter;

/**
 * One stored map as the home list shows it: its row id, title, file, icon file name and stripe colour.
 */
public class MyMap {

    private int id;
    private String mapName;
    private String mapFileName;
    private String mapIcon;
    /**
     * An ARGB int that MyAdapter uses directly as the stripe background.
     */
    private int colour;

    public MyMap(int id, String mapName, String mapFileName, String mapIcon, int colour) {
        this.id = id;
        this.mapName = mapName;
        this.mapFileName = mapFileName;
        this.mapIcon = mapIcon;
        this.colour = colour;
    }

    public int getId() {
        return id;
    }

    public String getMapName() {
        return mapName;
    }

    public String getMapIcon() {
        return mapIcon;
    }

    public int getColour() {
        return colour;
    }
}
