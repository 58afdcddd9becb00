/*
 * An empty interface with no methods, usable only as a type marker.
 */
package com.evriza.platform.widget.crop;

public interface CropMarker {
}
