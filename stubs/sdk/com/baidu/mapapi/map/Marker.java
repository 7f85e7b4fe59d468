// Stand-in for the Baidu map SDK: a marker on the map, as handed to marker click listeners.
package com.baidu.mapapi.map;

public class Marker {
}
