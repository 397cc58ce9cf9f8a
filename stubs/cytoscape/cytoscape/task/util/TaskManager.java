/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.task.util;

import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;
import cytoscape.task.ui.JTaskConfig;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class TaskManager {

	/**
	 * Runs the task in a thread of its own behind a modal progress dialog (title, status, percent,
	 * Cancel calls halt) and returns when the task has ended. Called on the event thread, the
	 * dialog's modal loop keeps the event thread pumping meanwhile.
	 */
	public static void executeTask(final Task task, final JTaskConfig config) {
		final JDialog dialog = new JDialog(config.owner, task.getTitle(), Dialog.ModalityType.APPLICATION_MODAL);
		final JLabel status = new JLabel(" ");
		final JProgressBar bar = new JProgressBar(0, 100);
		final JButton cancel = new JButton("Cancel");
		final JButton close = new JButton("Close");
		cancel.addActionListener(e -> task.halt());
		close.addActionListener(e -> dialog.dispose());
		close.setEnabled(false);
		JPanel buttons = new JPanel();
		if (config.cancelButton) buttons.add(cancel);
		if (config.closeButton) buttons.add(close);
		dialog.add(status, BorderLayout.NORTH);
		dialog.add(bar, BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		status.setVisible(config.status);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.setSize(400, 140);
		dialog.setLocationRelativeTo(config.owner);

		task.setTaskMonitor(new TaskMonitor() {
			public void setPercentCompleted(final int percent) {
				EventQueue.invokeLater(() -> {
					bar.setIndeterminate(percent < 0);
					bar.setValue(Math.max(percent, 0));
				});
			}

			public void setStatus(final String text) {
				EventQueue.invokeLater(() -> status.setText(text));
			}
		});
		Thread thread = new Thread(() -> {
			try {
				task.run();
			} finally {
				EventQueue.invokeLater(() -> {
					cancel.setEnabled(false);
					close.setEnabled(true);
					if (config.autoDispose) dialog.dispose();
				});
			}
		}, task.getTitle());
		// Off the event thread, showing is queued before the task can queue the dispose.
		boolean onEventThread = SwingUtilities.isEventDispatchThread();
		if (!onEventThread) {
			EventQueue.invokeLater(() -> dialog.setVisible(true));
		}
		thread.start();
		if (onEventThread) {
			dialog.setVisible(true);
		}
		try {
			thread.join();
		} catch (InterruptedException e) {
			task.halt();
		}
	}
}
