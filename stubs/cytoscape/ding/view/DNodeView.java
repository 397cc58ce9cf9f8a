/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package ding.view;

import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.render.stateful.CustomGraphic;

import giny.view.NodeView;

import java.awt.Paint;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The view of one node: position, size, selection and custom graphics.
 */
public class DNodeView implements NodeView {

	private final CyNode node;
	private double x, y;
	private double width = 30, height = 30;
	private boolean selected;
	private final List<CustomGraphic> customGraphics = new ArrayList<CustomGraphic>();

	public DNodeView(CyNode node) {
		this.node = node;
	}

	public CyNode getNode() {
		return node;
	}

	public boolean isSelected() {
		return selected;
	}

	/** Tells the desktop, which shows the selection. */
	public void setSelected(boolean selected) {
		if (this.selected != selected) {
			this.selected = selected;
			Cytoscape.firePropertyChange(Cytoscape.SELECTION_CHANGED, null, this);
		}
	}

	public double getXPosition() {
		return x;
	}

	public double getYPosition() {
		return y;
	}

	public void setXPosition(double x) {
		this.x = x;
	}

	public void setYPosition(double y) {
		this.y = y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public synchronized CustomGraphic addCustomGraphic(Shape shape, Paint paint, byte anchor) {
		CustomGraphic cg = new CustomGraphic(shape, paint);
		customGraphics.add(cg);
		return cg;
	}

	public synchronized Iterator customGraphicIterator() {
		return new ArrayList<CustomGraphic>(customGraphics).iterator();
	}

	public synchronized boolean removeCustomGraphic(CustomGraphic cg) {
		return customGraphics.remove(cg);
	}
}
