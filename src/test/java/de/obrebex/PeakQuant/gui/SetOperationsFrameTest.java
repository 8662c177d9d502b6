package de.obrebex.PeakQuant.gui;

import static org.junit.Assert.assertEquals;

import de.obrebex.PeakQuant.TestSupport;
import de.obrebex.PeakQuant.data.AccessionListTableModel;

import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The set operations window driven as a user drives it: lists are typed into the text areas, an
 * operation is chosen and "start" is clicked.
 */
public class SetOperationsFrameTest {

	private SetOperationsFrame frame;

	@Before
	public void createFrame() {
		frame = new SetOperationsFrame();
	}

	@After
	public void disposeFrame() {
		frame.dispose();
	}

	private Object field(String name) throws Exception {
		// Fields are looked up by name, so renaming one in SetOperationsFrame breaks these tests.
		return TestSupport.field(frame, name);
	}

	private void type(String textArea, String text) throws Exception {
		((JTextArea) field(textArea)).setText(text);
	}

	private void click(String button) throws Exception {
		((AbstractButton) field(button)).doClick();
	}

	private String output(int i) throws Exception {
		// Leading whitespace in an output would show up here as an empty first entry.
		return Arrays.toString(((JTextArea) field("output" + i + "TextArea")).getText().split("\\s+"));
	}

	/** runs the three-set tab on the same three lists with the operation of the given button */
	private void startThreeSets(String operationButton) throws Exception {
		// The leading space on P3, the repeated P2 and the blank line in list 3 test trimming,
		// redundancy and empty lines.
		type("input1TextArea", "P1\nP2\n P3\nP2\n");
		type("input2TextArea", "P2\nP3\nP4");
		type("input3TextArea", "P3\n\nP4\nP5");
		click(operationButton);
		click("startButton3");
	}

	@Test(timeout = 60000)
	public void intersectionAndUnionOfThreeLists() throws Exception {
		startThreeSets("intersectionRadioButton");
		// Outputs 1 to 3 are the pairs 1 op 2, 1 op 3 and 2 op 3; output 4 takes all three lists.
		assertEquals("[P2, P3]", output(1));
		assertEquals("[P3]", output(2));
		assertEquals("[P3, P4]", output(3));
		assertEquals("[P3]", output(4));
		// the typed list is replaced by its sorted set, the duplicate P2 is counted
		assertEquals("[P1, P2, P3]", Arrays.toString(((JTextArea) field("input1TextArea")).getText().split("\\s+")));
		assertEquals("Input1: 3 elements, 1 redundancy removed", ((JLabel) field("input1Label")).getText());

		// The lists are typed again because the first start replaced input 1 with its set.
		startThreeSets("unionRadioButton");
		assertEquals("[P1, P2, P3, P4]", output(1));
		assertEquals("[P1, P2, P3, P4, P5]", output(4));
		// The union P1 to P5 counts 5.
		assertEquals("<html> Input 1 &#8746; Input 2 &#8746; Input 3: 5</html>", ((JLabel) field("output4Label")).getText());
	}

	@Test(timeout = 60000)
	public void differenceAndSymmetricDifferenceOfThreeLists() throws Exception {
		startThreeSets("differenceRadioButton");
		assertEquals("[P1]", output(1));
		assertEquals("[P1, P2]", output(2));
		assertEquals("[P2]", output(3));
		// (1 \ 2) \ 3
		assertEquals("[P1]", output(4));

		startThreeSets("symDiffRadioButton");
		assertEquals("[P1, P4]", output(1));
		assertEquals("[P2, P5]", output(3));
		// the elements found in exactly one list, not (1 sym 2) sym 3, which would also keep P3
		assertEquals("[P1, P5]", output(4));
	}

	@Test(timeout = 60000)
	public void countsInWhichOfManyListsEachAccessionOccurs() throws Exception {
		type("input1TextArea10", "A\nB\nC");
		type("input2TextArea10", "C\nB\nC");
		type("input5TextArea10", "D\nC");
		// input10TextArea38 feeds list 38, as its checkbox and the expected [1, 2, 5, 38] show.
		type("input10TextArea38", "C");
		type("input3TextArea10", "E");
		click("inputCheckBox1");
		click("inputCheckBox2");
		click("inputCheckBox5");
		click("inputCheckBox38");
		click("startButton38");

		// rows by accession; list 3 is not checked, so E is left out
		AccessionListTableModel table = (AccessionListTableModel) field("acTable38");
		assertEquals(4, table.getRowCount());
		// Columns are count, accession and list numbers. C appears twice in list 2 but counts
		// once.
		String[] expected = { "1 A [1]", "2 B [1, 2]", "4 C [1, 2, 5, 38]", "1 D [5]" };
		for (int row = 0; row < expected.length; row++) {
			assertEquals(expected[row], table.getValueAt(row, 0) + " " + table.getValueAt(row, 1) + " " + table.getValueAt(row, 2));
		}
		assertEquals("Input2: 2 elements, 1 redundancy removed", ((AbstractButton) field("inputCheckBox2")).getText());
	}

	/** After clear, a start with the lists hidden counts the newly typed lists, not the old sets. */
	@Test(timeout = 60000)
	public void clearForgetsTheSetsOfTheLastStart() throws Exception {
		startThreeSets("intersectionRadioButton");
		click("clearButton3");
		// Clicking this hides the lists before the next start, which is the case the javadoc
		// covers.
		click("showListsCheckBox");
		type("input1TextArea", "Q1\nQ2");
		type("input2TextArea", "Q1\nQ2");
		type("input3TextArea", "Q1\nQ2\nQ3");
		click("startButton3");
		// the old lists had P3 alone in common
		assertEquals("<html> Input 1 &#8745; Input 2 &#8745; Input 3: 2</html>", ((JLabel) field("output4Label")).getText());
	}
}
