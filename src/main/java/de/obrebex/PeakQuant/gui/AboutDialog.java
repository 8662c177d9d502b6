package de.obrebex.PeakQuant.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Modal About box with the module's message, its version text and an OK button. It shows itself
 * from the constructor, centred over the owner (or the screen, when the owner is null), and is
 * disposed by OK or by closing the window.
 */
public class AboutDialog extends JDialog {

	public AboutDialog(Frame owner, String message, String versionText) {
		super(owner, "About", true);
		initComponents(message, versionText);
		setLocationRelativeTo(owner);
		// The dialog is modal, so this call blocks until OK or closing disposes it. The
		// constructor only returns then.
		setVisible(true);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents(String message, String versionText) {

		JTextArea messageTextArea = new JTextArea(message);
		JLabel versionLabel = new JLabel("version " + versionText);
		JButton okButton = new JButton("OK");
		JPanel buttonPanel = new JPanel();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		messageTextArea.setEditable(false);
		messageTextArea.setOpaque(false);
		// The text area takes the label's font, so the message and the version line look alike.
		messageTextArea.setFont(versionLabel.getFont());
		messageTextArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		getContentPane().add(messageTextArea, BorderLayout.NORTH);

		versionLabel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		getContentPane().add(versionLabel, BorderLayout.CENTER);

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		buttonPanel.add(okButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Enter presses OK.
		getRootPane().setDefaultButton(okButton);

		// pack runs after every part is added and before setLocationRelativeTo, which centres the
		// dialog by its packed size.
		pack();
	}
}
