/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.layout;

import ding.view.DNodeView;

import giny.view.NodeView;

import java.util.List;

public class CyLayouts {

	private static final double SPACING = 80;

	/** "grid": rows and columns of a square grid, 80 apart, from the origin. */
	private static final CyLayoutAlgorithm GRID = new CyLayoutAlgorithm() {
		public void doLayout(List<NodeView> nodeViews) {
			int columns = (int) Math.ceil(Math.sqrt(nodeViews.size()));
			for (int i = 0; i < nodeViews.size(); i++) {
				DNodeView nv = (DNodeView) nodeViews.get(i);
				nv.setXPosition((i % columns) * SPACING);
				nv.setYPosition((i / columns) * SPACING);
			}
		}
	};

	/** @return the layout of that name; only "grid" is known, others give null */
	public static CyLayoutAlgorithm getLayout(String name) {
		return "grid".equals(name) ? GRID : null;
	}
}
