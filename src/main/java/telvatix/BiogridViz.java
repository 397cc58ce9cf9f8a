package telvatix;

import cytoscape.CyNetwork;
import cytoscape.visual.EdgeAppearanceCalculator;
import cytoscape.visual.GlobalAppearanceCalculator;
import cytoscape.visual.NodeAppearance;
import cytoscape.visual.NodeAppearanceCalculator;
import cytoscape.visual.NodeShape;
import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.VisualStyle;
import cytoscape.visual.calculators.BasicCalculator;
import cytoscape.visual.calculators.Calculator;
import cytoscape.visual.mappings.BoundaryRangeValues;
import cytoscape.visual.mappings.ContinuousMapping;
import cytoscape.visual.mappings.DiscreteMapping;
import cytoscape.visual.mappings.Interpolator;
import cytoscape.visual.mappings.LinearNumberToNumberInterpolator;
import cytoscape.visual.mappings.PassThroughMapping;

import java.awt.Color;

/**
 * BiogridViz provides a simple way to associate a Cytoscape visual style with the results of a
 * BioGRID query.
 *
 */
public class BiogridViz {

    /**
     * The style is registered under this name.
     */
    public static final String vsName = "BiogridViz";

    /**
     * Builds the visual style information (held in a cytoscape.visual.VisualStyle object)
     * for the network being visualised.
     * @param network CyNetwork - to apply style to
     * @return VisualStyle to apply to a network visualisation
     */
    public static VisualStyle createVisualStyle(CyNetwork network) {

        /* create and initialise appearance calculator/apply to node */
        NodeAppearanceCalculator nodeAppCalc = new NodeAppearanceCalculator();

        /* create and initialise edge appearance calculator/apply to edge */
        EdgeAppearanceCalculator edgeAppCalc = new EdgeAppearanceCalculator();

        /* create global appearance calculator */
        GlobalAppearanceCalculator globalAppCalc = new GlobalAppearanceCalculator();

        /* retrieve gene name from node and set in node label */
        PassThroughMapping pm = new PassThroughMapping(new String(), "biogrid.OFFICIAL_SYMBOL");
        // The label shows the biogrid.OFFICIAL_SYMBOL attribute unchanged.
        Calculator nlc = new BasicCalculator("Example Node Label Calculator",
                pm, VisualPropertyType.NODE_LABEL);
        nodeAppCalc.setCalculator(nlc);

        /* set some default appearance info */
        NodeAppearance appearance = new NodeAppearance();
        // These defaults apply to any node property that no calculator sets.
        appearance.set(VisualPropertyType.NODE_SHAPE, NodeShape.ELLIPSE);
        appearance.set(VisualPropertyType.NODE_SIZE, new Double(50));
        appearance.set(VisualPropertyType.NODE_FILL_COLOR, new Color(204, 204, 255));
        nodeAppCalc.setDefaultAppearance(appearance);

        /* edge colour calculator (i.e. used to distinguish genetic/physical interactions) */
        DiscreteMapping disMapping = new DiscreteMapping(Color.BLUE, (byte) 0);
        disMapping.setControllingAttributeName("biogrid.INTERACTION_TYPE", network, false);
        // Keys are compared exactly, so both capitalisations of each interaction type are listed.
        disMapping.putMapValue("Genetic", Color.GREEN);
        disMapping.putMapValue("Physical", Color.ORANGE);
        disMapping.putMapValue("genetic", Color.GREEN);
        disMapping.putMapValue("physical", Color.ORANGE);
        // Interactions that are both physical and genetic are drawn blue.
        disMapping.putMapValue("PhysicalANDGenetic", Color.BLUE);
        disMapping.putMapValue("physicalANDgenetic", Color.BLUE);

        Calculator edgeColorCalculator = new BasicCalculator("Edge color calculator", disMapping, VisualPropertyType.EDGE_COLOR);
        edgeAppCalc.setCalculator(edgeColorCalculator);

        /* edge width calculator (1 = one pixel, 3 = triple-thick) */
        ContinuousMapping continuousMapping = new ContinuousMapping(new Integer(1), (byte) 0);

        // Edge width follows the number of experimental systems supporting the interaction.
        continuousMapping.setControllingAttributeName("biogrid.NUMBER_OF_EXPERIMENTAL_SYSTEMS", network, false);
        Interpolator numToNum = new LinearNumberToNumberInterpolator();

        continuousMapping.setInterpolator(numToNum);

        Double step1 = new Double(1.0);
        Double step2 = new Double(3.0);

        // Arguments are the width below, at and above the point. With a single point at 1.0, one
        // system gives a 1-pixel line and two or more give 3 pixels.
        BoundaryRangeValues boundaryValues = new BoundaryRangeValues(step1, step1, step2);

        continuousMapping.addPoint(1.0, boundaryValues);

        Calculator edgeWidthCalculator = new BasicCalculator("Edge Width Calculator", continuousMapping, VisualPropertyType.EDGE_LINE_WIDTH);
        edgeAppCalc.setCalculator(edgeWidthCalculator);

        /* create a visualStyle with the given name and calculators */
        VisualStyle visualStyle = new VisualStyle(
                vsName, nodeAppCalc, edgeAppCalc, globalAppCalc);

        return visualStyle;
    }
}
