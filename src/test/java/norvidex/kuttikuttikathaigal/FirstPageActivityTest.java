/*
 * Tests the first page against a held FeedServer, so each test can look at the activity while the
 * feed load is still pending. It then releases the server and waits for the AsyncTask before
 * checking the result. The feed address reaches the activity through the feed.url system property,
 * which clearFeedUrl removes after every test.
 */
package norvidex.kuttikuttikathaigal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstPageActivityTest {

	@After
	public void clearFeedUrl() {
		System.clearProperty("feed.url");
	}

	private static ActivityController<FirstPageActivity> start(String feedUrl) {
		System.setProperty("feed.url", feedUrl);
		// The property is set before setup because the task is already running once setup returns,
		// as the tests read rssTask right away.
		return Robolectric.buildActivity(FirstPageActivity.class).setup();
	}

	private static void finishTask(FirstPageActivity activity) throws Exception {
		((AsyncTask<?, ?, ?>) activity.rssTask).get(10, TimeUnit.SECONDS);
		// get waits up to ten seconds for the background work, and idle then runs what it posted
		// to the main thread, such as hiding the bar.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startLoadsTheFeedThenHidesTheBar() throws Exception {
		try (FeedServer server = new FeedServer(true)) {
			FirstPageActivity activity = start(server.url("feed.xml")).get();
			// The server is still held, so the load is pending and the bar is still showing.
			assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
			server.release.countDown();
			finishTask(activity);
			assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
			assertEquals("காகமும் நரியும்", activity.rssStr.get(0).getTitle());
		}
	}

	@Test
	public void buttonOpensTheIndexOnlyOnceTheListHasArrived() throws Exception {
		try (FeedServer server = new FeedServer(true)) {
			FirstPageActivity activity = start(server.url("feed.xml")).get();
			activity.firstPageButton.performClick();
			ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertEquals("Please wait...", shadowOf(wait).getMessage());
			assertTrue(wait.isShowing());
			// Moving the fake clock on five seconds lets the wait dialog dismiss itself, and no
			// activity has started, since the list has not arrived.
			shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
			assertTrue(shadowOf(wait).hasBeenDismissed());
			assertNull(shadowOf(activity).getNextStartedActivity());

			server.release.countDown();
			finishTask(activity);
			activity.firstPageButton.performClick();
			Intent index = shadowOf(activity).getNextStartedActivity();
			assertEquals(KuttiKathaiIndex.class.getName(), index.getComponent().getClassName());
			// The stub feed holds three items, and all of them travel in the listData extra.
			assertEquals(3, ((List<?>) index.getSerializableExtra("listData")).size());
		}
	}

	@Test
	public void leavingThePageCancelsTheRunningTask() throws Exception {
		try (FeedServer server = new FeedServer(true)) {
			ActivityController<FirstPageActivity> controller = start(server.url("feed.xml"));
			AsyncTask<?, ?, ?> task = controller.get().rssTask;
			// destroy drives the activity through onDestroy, and the test expects the task to be
			// cancelled and the field cleared there; closing the server then releases the held
			// request.
			controller.destroy();
			assertTrue(task.isCancelled());
			assertNull(controller.get().rssTask);
		}
	}
}
