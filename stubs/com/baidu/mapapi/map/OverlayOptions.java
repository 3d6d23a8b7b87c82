// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.OverlayOptions): base of overlay descriptions.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
