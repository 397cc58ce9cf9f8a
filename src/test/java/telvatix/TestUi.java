package telvatix;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * Test helper: answers modal dialogs as they appear, so that no test waits on one, and finds and
 * clicks components. Answers are taken in order: a String clicks that button of a message or
 * confirm dialog (none queued: "OK"), a File is chosen in a file chooser (none queued: cancel),
 * and a Consumer fills in any other dialog, or handles a message or confirm dialog itself (none
 * queued: its "Cancel" button).
 */
public class TestUi implements AutoCloseable {

	private final ConcurrentLinkedDeque<Object> answers = new ConcurrentLinkedDeque<Object>();
	public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	private final Set<Window> handled = Collections.newSetFromMap(new WeakHashMap<Window, Boolean>());
	private volatile boolean cancelTasks;
	private final Thread thread = new Thread(this::answerDialogs, "dialog answerer");

	public TestUi(Object... answers) {
		answer(answers);
		thread.setDaemon(true);
		thread.start();
	}

	public TestUi answer(Object... more) {
		answers.addAll(Arrays.asList(more));
		return this;
	}

	/** From now on, the progress dialog of a running task gets its Cancel button clicked. */
	public void cancelTasks() {
		cancelTasks = true;
	}

	public void close() {
		thread.interrupt();
	}

	private void answerDialogs() {
		while (!Thread.currentThread().isInterrupted()) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && !handled.contains(w)) {
					handle((JDialog) w);
				}
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void handle(final JDialog dialog) {
		final JOptionPane pane = find(dialog, JOptionPane.class, p -> true);
		final JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
		if (find(dialog, JProgressBar.class, b -> true) != null) {
			if (cancelTasks) {
				handled.add(dialog);
				EventQueue.invokeLater(() -> button(dialog, "Cancel").doClick());
			}
			return;
		}
		handled.add(dialog);
		if (pane != null && !(answers.peekFirst() instanceof Consumer)) {
			messages.add(String.valueOf(pane.getMessage()));
			final String text = answers.peekFirst() instanceof String ? (String) answers.pollFirst() : "OK";
			EventQueue.invokeLater(() -> button(dialog, text).doClick());
		} else if (chooser != null) {
			final Object file = answers.peekFirst() instanceof File ? answers.pollFirst() : null;
			EventQueue.invokeLater(() -> {
				if (file == null) {
					chooser.cancelSelection();
				} else {
					chooser.setSelectedFile((File) file);
					chooser.approveSelection();
				}
			});
		} else if (answers.peekFirst() instanceof Consumer) {
			final Consumer<JDialog> filler = (Consumer<JDialog>) answers.pollFirst();
			EventQueue.invokeLater(() -> filler.accept(dialog));
		} else {
			EventQueue.invokeLater(() -> button(dialog, "Cancel").doClick());
		}
	}

	/** The first component of the type, depth first, that the test accepts; null when none. */
	public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test(type.cast(root))) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static AbstractButton button(Component root, String text) {
		AbstractButton b = find(root, AbstractButton.class, c -> text.equals(c.getText()));
		if (b == null) {
			throw new AssertionError("no button " + text);
		}
		return b;
	}

	/** Clicks on the event thread as a user would, and returns when the click is handled. */
	public static void click(AbstractButton b) {
		onEdt(b::doClick);
	}

	public static void onEdt(Runnable r) {
		try {
			if (EventQueue.isDispatchThread()) {
				r.run();
			} else {
				EventQueue.invokeAndWait(r);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
