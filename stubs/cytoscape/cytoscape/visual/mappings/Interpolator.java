/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual.mappings;

/**
 * Computes visual values between the points of a continuous mapping (the renderer's part, not
 * rebuilt here).
 */
public interface Interpolator {
}
