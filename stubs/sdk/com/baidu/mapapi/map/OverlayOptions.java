// Stand-in for the Baidu map SDK: what an overlay on the map shows.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
