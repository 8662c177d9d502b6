package de.obrebex.PeakQuant.StringMatching;

import de.obrebex.PeakQuant.data.IdentifiedPeptide;

import java.util.ArrayList;

/**
 * The OverlapGraph holds one vertice per identified peptide and an edge from peptide x to peptide y
 * wherever a suffix of x overlaps a prefix of y with at most dis differences and at least mol
 * residues (see {@link Matching}). The weight of an edge is the length of its overlap. Proteins are
 * reconstructed along the heaviest paths from the potential start points through this graph.
 */
public class OverlapGraph {
	/**
	 * The peptides to assemble. The index of a peptide in this list is the index of its vertice.
	 */
	private ArrayList<IdentifiedPeptide> peptides;
	/**
	 * The maximal number of differences within an overlap.
	 */
	private int dis;
	/**
	 * The minimal length of an overlap.
	 */
	private int mol;
	/**
	 * The observed mass of the whole protein (Dobs).
	 */
	private double originalProteinMass;
	/**
	 * Reconstructions whose Dscr lies within this tolerance of Dobs are listed first.
	 */
	private double tolerance;
	/**
	 * Edges inside a strongly connected component that are lighter than this are cut.
	 */
	private double sccMinEdgeWeight;
	/**
	 * One vertice per peptide, in the order of the peptides.
	 */
	private ArrayList<DFSNode> nodes = new ArrayList<DFSNode>();
	/**
	 * All edges of the graph.
	 */
	private ArrayList<DFSVertex> edges = new ArrayList<DFSVertex>();
	/**
	 * The weight of the heaviest path starting at a vertice.
	 */
	private double[] pathWeight;
	/**
	 * The position in the adjacency list of a vertice of the next edge on its heaviest path, -1 at
	 * the end of the path.
	 */
	private int[] successor;
	
	
	/**
	 * The constructor of an overlap graph.
	 * @param peptides The peptides to assemble.
	 * @param dis The maximal number of differences within an overlap.
	 * @param mol The minimal length of an overlap.
	 * @param originalProteinMass The observed mass of the whole protein.
	 * @param tolerance The tolerance for the comparison of the summed peptide masses with the protein mass.
	 * @param sccMinEdgeWeight Edges inside a strongly connected component lighter than this are cut.
	 */
	public OverlapGraph(ArrayList<IdentifiedPeptide> peptides, int dis, int mol, double originalProteinMass,
			double tolerance, double sccMinEdgeWeight) {
		this.peptides = peptides;
		this.dis = dis;
		this.mol = mol;
		this.originalProteinMass = originalProteinMass;
		this.tolerance = tolerance;
		this.sccMinEdgeWeight = sccMinEdgeWeight;
	}
	
	/**
	 * Builds the edges between all overlapping peptides and cuts the cycles at the edges lighter
	 * than sccMinEdgeWeight.
	 */
	public void buildGraph() {
		nodes.clear();
		edges.clear();
		int size = peptides.size();
		for (int i=0; i<size; i++) {
			nodes.add(new DFSNode(i));
		}
		for (int i=0; i<size; i++) {
			for (int j=0; j<size; j++) {
				// Skipping i == j keeps self-loops out of the graph.
				if (i == j) continue;
				int[] overlap = Matching.longestSuffixWhichIsPrefix(peptides.get(i).getSequence(),
						peptides.get(j).getSequence(), dis, mol);
				// the longest overlap is the one with the most differences allowed
				int length = overlap[dis];
				// Requiring length > 0 keeps empty overlaps out even when mol is 0 or negative.
				if (length > 0 && length >= mol) {
					// Typ1: the overlap holds without differences, Typ2: only with differences
					String type = (overlap[0] == length) ? "Typ1" : "Typ2";
					// Both i to j and j to i can become edges. Such two-vertice cycles are handled
					// by cutCycles.
					edges.add(new DFSVertex(type, peptides.get(i), i, peptides.get(j), j, length));
				}
			}
		}
		// connectNodes must run first, since the DFS in cutCycles walks the adjacency lists.
		// cutCycles rebuilds them after removing edges.
		connectNodes();
		cutCycles();
		
		System.out.println("Kanten des Overlap-Graphen: " + edges.size());
		for (int i=0; i<edges.size(); i++) {
			System.out.println(edges.get(i));
		}
	}
	
	/**
	 * Reconstructs a protein from every potential start point along the heaviest path through the
	 * graph. Reconstructions contained in another one are left out; those whose summed peptide mass
	 * lies within the tolerance of the original protein mass come first.
	 * @return The list of reconstructed proteins.
	 */
	public ArrayList<ReconstructedProtein> buildProtein() {
		// Before buildGraph, nodes is empty and an empty list is returned.
		int size = nodes.size();
		
		// vertices without inbound edges, those with the most outbound edges first
		ArrayList<PotentialStartPoint> startPoints = new ArrayList<PotentialStartPoint>();
		for (int i=0; i<size; i++) {
			if (nodes.get(i).getIndexOfInverseAdjacentNodes().isEmpty()) {
				addStartPoint(startPoints, i);
			}
		}
		// every vertice lies on a cycle
		if (startPoints.isEmpty()) {
			for (int i=0; i<size; i++) {
				addStartPoint(startPoints, i);
			}
		}
		
		pathWeight = new double[size];
		successor = new int[size];
		for (int i=0; i<size; i++) {
			// cutCycles leaves the DFS numbers at -1, so they are reset to 0 (unvisited) here.
			nodes.get(i).setDFSNumber(0);
		}
		for (int i=0; i<startPoints.size(); i++) {
			// A start point already reached from an earlier one keeps the path found then. With
			// cycles left in the graph, the paths depend on the start point order.
			if (nodes.get(startPoints.get(i).getIndex()).getDFSNumber() == 0) {
				heaviestPath(startPoints.get(i).getIndex());
			}
		}
		
		boolean contiguous = isContiguous();
		ArrayList<ReconstructedProtein> candidates = new ArrayList<ReconstructedProtein>();
		for (int i=0; i<startPoints.size(); i++) {
			candidates.add(reconstruct(startPoints.get(i).getIndex(), contiguous));
		}
		
		ArrayList<ReconstructedProtein> proteins = new ArrayList<ReconstructedProtein>();
		ArrayList<ReconstructedProtein> outsideTolerance = new ArrayList<ReconstructedProtein>();
		for (int i=0; i<candidates.size(); i++) {
			String sequence = candidates.get(i).getSequence();
			boolean contained = false;
			for (int j=0; j<candidates.size(); j++) {
				String other = candidates.get(j).getSequence();
				// Identical sequences contain each other, and the j < i test keeps only the first
				// of them. For example, two candidates PEPTIDE at 0 and 3 keep index 0.
				if (j != i && other.contains(sequence) && (other.length() > sequence.length() || j < i)) {
					contained = true;
					break;
				}
			}
			if (!contained) {
				// The absolute deviation is compared, so Dscr may lie above or below Dobs. Both
				// groups keep start point order.
				if (Math.abs(candidates.get(i).getDeviationBetweenDscrAndDobs()) <= tolerance) {
					proteins.add(candidates.get(i));
				} else {
					outsideTolerance.add(candidates.get(i));
				}
			}
		}
		proteins.addAll(outsideTolerance);
		return proteins;
	}
	
	/**
	 * Sets the adjacency lists of the vertices from the edges.
	 */
	private void connectNodes() {
		ArrayList<ArrayList<Integer>> adjacent = new ArrayList<ArrayList<Integer>>();
		ArrayList<ArrayList<Double>> weights = new ArrayList<ArrayList<Double>>();
		ArrayList<ArrayList<Integer>> inverse = new ArrayList<ArrayList<Integer>>();
		for (int i=0; i<nodes.size(); i++) {
			adjacent.add(new ArrayList<Integer>());
			weights.add(new ArrayList<Double>());
			inverse.add(new ArrayList<Integer>());
		}
		for (int i=0; i<edges.size(); i++) {
			DFSVertex edge = edges.get(i);
			// Adjacency and weight entries are added in the same edge order, so position i in both
			// lists is the same edge. reconstruct relies on this.
			adjacent.get(edge.getStartMatrixIndex()).add(edge.getStopMatrixIndex());
			weights.get(edge.getStartMatrixIndex()).add(edge.getEdgeWeight());
			inverse.get(edge.getStopMatrixIndex()).add(edge.getStartMatrixIndex());
		}
		for (int i=0; i<nodes.size(); i++) {
			// setIndexOfAdjacentNodes also resets the traversal counters to 0.
			nodes.get(i).setIndexOfAdjacentNodes(adjacent.get(i));
			nodes.get(i).setEdgeWeights(weights.get(i));
			nodes.get(i).setIndexOfInverseAdjacentNodes(inverse.get(i));
		}
	}
	
	/**
	 * Finds the strongly connected components (Kosaraju: a DFS on the graph, then one on the
	 * inverse graph in reverse finishing order) and removes the edges inside a component that are
	 * lighter than sccMinEdgeWeight. The status of a vertice holds the number of its component.
	 */
	private void cutCycles() {
		ArrayList<Integer> finished = new ArrayList<Integer>();
		for (int i=0; i<nodes.size(); i++) {
			nodes.get(i).setDFSNumber(0);
			nodes.get(i).setStatus(0);
		}
		for (int i=0; i<nodes.size(); i++) {
			if (nodes.get(i).getDFSNumber() == 0) {
				visit(i, finished);
			}
		}
		int component = 0;
		// Status 0 marks an unassigned vertice, so component numbers start at 1.
		for (int i=finished.size()-1; i>=0; i--) {
			if (nodes.get(finished.get(i)).getStatus() == 0) {
				component++;
				assignComponent(finished.get(i), component);
			}
		}
		// Walking backwards lets remove(i) run without skipping the following edge.
		for (int i=edges.size()-1; i>=0; i--) {
			DFSVertex edge = edges.get(i);
			// Edges between different components are kept whatever their weight.
			if (nodes.get(edge.getStartMatrixIndex()).getStatus() == nodes.get(edge.getStopMatrixIndex()).getStatus()
					&& edge.getEdgeWeight() < sccMinEdgeWeight) {
				edges.remove(i);
			}
		}
		connectNodes();
	}
	
	private void visit(int index, ArrayList<Integer> finished) {
		DFSNode node = nodes.get(index);
		node.setDFSNumber(-1);
		for (int i=0; i<node.getIndexOfAdjacentNodes().size(); i++) {
			if (nodes.get(node.getIndexOfAdjacentNodes().get(i)).getDFSNumber() == 0) {
				visit(node.getIndexOfAdjacentNodes().get(i), finished);
			}
		}
		finished.add(index);
	}
	
	private void assignComponent(int index, int component) {
		DFSNode node = nodes.get(index);
		node.setStatus(component);
		for (int i=0; i<node.getIndexOfInverseAdjacentNodes().size(); i++) {
			if (nodes.get(node.getIndexOfInverseAdjacentNodes().get(i)).getStatus() == 0) {
				assignComponent(node.getIndexOfInverseAdjacentNodes().get(i), component);
			}
		}
	}
	
	/**
	 * Computes by DFS the heaviest path from a vertice. An edge back to a vertice on the current
	 * path (DFS number -1) would close a cycle and is not followed; finished vertices have the DFS
	 * number -2.
	 */
	private void heaviestPath(int index) {
		DFSNode node = nodes.get(index);
		node.setDFSNumber(-1);
		pathWeight[index] = 0.0;
		successor[index] = -1;
		for (int i=0; i<node.getIndexOfAdjacentNodes().size(); i++) {
			int next = node.getIndexOfAdjacentNodes().get(i);
			if (nodes.get(next).getDFSNumber() == 0) {
				heaviestPath(next);
			}
			// A neighbour still at -1 lies on the current path and is skipped. Only finished
			// neighbours count.
			if (nodes.get(next).getDFSNumber() == -2) {
				double weight = node.getEdgeWeights().get(i) + pathWeight[next];
				// The strict comparison keeps the earlier edge on ties. A vertice without finished
				// neighbours keeps weight 0 and successor -1.
				if (weight > pathWeight[index]) {
					pathWeight[index] = weight;
					successor[index] = i;
				}
			}
		}
		node.setDFSNumber(-2);
	}
	
	/**
	 * Joins the peptides along the heaviest path from a start point to a protein.
	 */
	private ReconstructedProtein reconstruct(int start, boolean contiguous) {
		ArrayList<IdentifiedPeptide> layoutPeptides = new ArrayList<IdentifiedPeptide>();
		ArrayList<Integer> order = new ArrayList<Integer>();
		ArrayList<Integer> positions = new ArrayList<Integer>();
		StringBuilder sequence = new StringBuilder(peptides.get(start).getSequence());
		double summedMass = peptides.get(start).getMass();
		layoutPeptides.add(peptides.get(start));
		order.add(start);
		positions.add(0);
		
		int index = start;
		// A successor always finished before its predecessor, so the chain cannot return to a
		// vertice and the loop ends.
		while (successor[index] >= 0) {
			DFSNode node = nodes.get(index);
			int next = node.getIndexOfAdjacentNodes().get(successor[index]);
			// The weight holds the overlap length, so intValue is exact.
			int overlap = node.getEdgeWeights().get(successor[index]).intValue();
			// Example: sequence PEPT and an overlap of 2 with PTIDE give position 2 and the
			// sequence PEPTIDE. For a Typ2 edge the residues already in sequence are kept.
			positions.add(sequence.length() - overlap);
			sequence.append(peptides.get(next).getSequence().substring(overlap));
			// Full peptide masses are added, so residues in an overlap count once for each peptide
			// holding them.
			summedMass += peptides.get(next).getMass();
			layoutPeptides.add(peptides.get(next));
			order.add(next);
			index = next;
		}
		
		ArrayList<ContinguousPeptideSequence> contigs = new ArrayList<ContinguousPeptideSequence>();
		contigs.add(new ContinguousPeptideSequence(layoutPeptides, positions));
		E_Layout layout = new E_Layout(layoutPeptides);
		layout.setListOfAllContigs(contigs);
		layout.setPeptideOrder(order);
		layout.setStartPositions(positions);
		layout.setMass(summedMass);
		
		ReconstructedProtein protein = new ReconstructedProtein(layout, sequence.toString(), contiguous);
		// Positive when the summed peptide masses exceed the observed protein mass.
		protein.setDeviationBetweenDscrAndDobs(summedMass - originalProteinMass);
		return protein;
	}
	
	/**
	 * Inserts a start point behind those with at least as many outbound edges.
	 */
	private void addStartPoint(ArrayList<PotentialStartPoint> startPoints, int index) {
		PotentialStartPoint point = new PotentialStartPoint(peptides.get(index),
				nodes.get(index).getIndexOfAdjacentNodes().size(), index);
		int position = startPoints.size();
		// The strict < keeps insertion order among equal counts. For example, counts 3 and 1
		// followed by 2 end up as 3, 2, 1.
		while (position > 0 && startPoints.get(position-1).getNumberOfOutboundVertices() < point.getNumberOfOutboundVertices()) {
			position--;
		}
		startPoints.add(position, point);
	}
	
	/**
	 * @return true if every vertice can be reached from every other one along edges in either direction.
	 */
	private boolean isContiguous() {
		if (nodes.isEmpty()) return true;
		boolean[] reached = new boolean[nodes.size()];
		ArrayList<Integer> queue = new ArrayList<Integer>();
		// Breadth-first search from vertice 0 that treats edges as undirected.
		queue.add(0);
		reached[0] = true;
		for (int i=0; i<queue.size(); i++) {
			// Copying the adjacency list keeps addAll from appending to the node's own list.
			ArrayList<Integer> neighbours = new ArrayList<Integer>(nodes.get(queue.get(i)).getIndexOfAdjacentNodes());
			neighbours.addAll(nodes.get(queue.get(i)).getIndexOfInverseAdjacentNodes());
			for (int j=0; j<neighbours.size(); j++) {
				if (!reached[neighbours.get(j)]) {
					reached[neighbours.get(j)] = true;
					queue.add(neighbours.get(j));
				}
			}
		}
		// Each vertice enters the queue at most once, so equal sizes mean all were reached.
		return queue.size() == nodes.size();
	}
}
