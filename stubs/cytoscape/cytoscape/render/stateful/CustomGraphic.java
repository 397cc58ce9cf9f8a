/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.render.stateful;

import java.awt.Paint;
import java.awt.Shape;

/**
 * A shape painted on a node, relative to the node's centre.
 */
public class CustomGraphic {

	private final Shape shape;
	private final Paint paint;

	public CustomGraphic(Shape shape, Paint paint) {
		this.shape = shape;
		this.paint = paint;
	}

	public Shape getShape() {
		return shape;
	}

	public Paint getPaint() {
		return paint;
	}
}
