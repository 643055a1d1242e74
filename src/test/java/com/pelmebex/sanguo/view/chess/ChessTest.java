/*
 * Drives the chess panel opened from the home screen against scripted 5300 to 5303 replies. It
 * covers drawing the 6x6 board, starting a game, two-tap turns with timed removal and refill
 * steps, the score popup, the countdown to the end time with its end dialog, and the close and
 * back keys. Time moves only through the main looper's idleFor, so the visual checks depend on the
 * delays used here. script builds the connect reply and the first 5300 group, grid builds boards
 * and turn builds a 5302 reply.
 */
package com.pelmebex.sanguo.view.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameTestBase;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.MsgDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Predicate;

/** Native graphics, so that the score popup's digits are drawn. */
public class ChessTest extends GameTestBase {
	/**
	 * The connect reply's server time, so end times are written as T plus seconds.
	 */
	private static final long T = 1765951200L;
	/** 15300 with the chess data: plays left %d, end time %d; the board is white but (0,1) black. */
	private static final String BOARD = """
			{"d": {"cmd": {"scm": 88, "sc": 3, "pt": %d, "tm": %d, "csc": 10, "sl": 500, "soul": 3, "tb": %s}}, "id": 15300, "r": [0]}""";

	private static String script(int pt, long tm, String groups) {
		return script(pt, tm, "", groups);
	}

	/** again: further 5300 groups, for a reopened view. */
	private static String script(int pt, long tm, String again, String groups) {
		// In order: the connect time, the first 5300 group with its board, any further 5300
		// groups, then the other request keys.
		return """
				{"connect": [{"d": {"pi": {"nn": "甲"}, "gi": {"st": %d}}}],
				 "5300": [[%s]%s]%s}""".formatted(T, BOARD.formatted(pt, tm, grid(0, 0, 1, 1)), again, groups);
	}

	/** A 6x6 grid of fill with the cells {x, y, value...} set. */
	private static String grid(int fill, int... cells) {
		// Indexed [x][y], so each inner array of deepToString is one x. For example, grid(0, 0, 1,
		// 1) is all 0 except g[0][1] = 1, the black piece at (0,1).
		int[][] g = new int[6][6];
		for (int[] row : g) {
			Arrays.fill(row, fill);
		}
		for (int i = 0; i < cells.length; i += 3) {
			g[cells[i]][cells[i + 1]] = cells[i + 2];
		}
		return Arrays.deepToString(g);
	}

	/** 5302: the steps pushed with the reply, then the score rise to 22 on a later line. */
	private static String turn(String del, String news) {
		// %1$s repeats pdel inside the reply's r. The second line, with csc 22, arrives after the
		// reply.
		return """
				, "5302": [[{"d": {"ct": {"pdel": %s, "pnew": %s}}, "id": 15302, "r": [0, {"pdel": %1$s}]},
				            {"d": {"cmd": {"csc": 22}}}]]""".formatted(del, news);
	}

	private ChessView open(String script) throws Exception {
		start(script);
		click(stage().getScene().findViewById(R.id.home_btnChess));
		// The panel is the main window, and the board view sits somewhere inside it.
		waitUntil(() -> find(stage().getMainWindow(), v -> v instanceof ChessView) != null);
		ChessView chess = (ChessView) find(stage().getMainWindow(), v -> v instanceof ChessView);
		// chess_tvTop shows 88 once the scm field of 15300 has been drawn.
		waitUntil(() -> text(chess, R.id.chess_tvTop).equals("88"));
		return chess;
	}

	private static View find(View view, Predicate<View> p) {
		// Pre-order search; a null root gives null, so it can be polled before the panel exists.
		if (view == null || p.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), p);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View pieceView(ChessView chess, int x, int y) {
		// Each piece cell is tagged "x_y".
		return chess.findViewWithTag(x + "_" + y);
	}

	private static ImageView piece(ChessView chess, int x, int y) {
		return (ImageView) pieceView(chess, x, y).findViewById(R.id.chess_ivPiece);
	}

	/** The resource the background was made from. */
	private static int bg(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static void idleFor(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void chessButtonOpensPanelAndDrawsBoardFromChessData() throws Exception {
		ChessView chess = open(script(2, 0, ""));
		assertTrue(stage().getMainWindow() instanceof FunctionPanel);
		assertTrue(received("[5300]"));
		assertEquals("3", text(chess, R.id.chess_tvTopYear));
		assertEquals("剩余棋局次数：2", text(chess, R.id.chess_tvPlayNum));
		assertEquals("10分", text(chess, R.id.chess_tvScore));
		assertEquals(View.VISIBLE, pieceView(chess, 5, 5).getVisibility());
		assertEquals(R.drawable.chess_b_anim_0, bg(piece(chess, 0, 1)));
		assertEquals(R.drawable.chess_w_anim_0, bg(piece(chess, 5, 5)));
		// a small screen: each piece fills its 32 px cell and no more
		assertEquals(32, piece(chess, 5, 5).getWidth());
		assertEquals(32, piece(chess, 5, 5).getHeight());
	}

	@Test
	public void beginSends5301AndNextBoardPlaysOpeningAnimation() throws Exception {
		String begin = """
				, "5301": [[{"id": 15301, "r": [0]}, {"d": {"cmd": {"pt": 1, "tb": %s}}, "id": 15300, "r": [0]}]]""";
		ChessView chess = open(script(2, 0, begin.formatted(grid(1))));
		click(chess.findViewById(R.id.chess_btnBegin));
		waitUntil(() -> text(chess, R.id.chess_tvPlayNum).equals("剩余棋局次数：1"));
		assertTrue(received("[5301]"));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.chess_b_anim_0, bg(piece(chess, 0, 0)));
		// New pieces start invisible, and taps are refused with a toast until the opening
		// animation ends.
		assertEquals(View.INVISIBLE, pieceView(chess, 0, 0).getVisibility());
		click(piece(chess, 0, 0));
		assertEquals("棋盘生成中，请稍候", ShadowToast.getTextOfLatestToast());
		// one piece fades in every 100 ms; then taps are taken again
		idleFor(3800);
		assertEquals(View.VISIBLE, pieceView(chess, 5, 5).getVisibility());
		click(piece(chess, 0, 0));
		// A selected piece shows the plain drawable instead of anim_0.
		assertEquals(R.drawable.chess_b, bg(piece(chess, 0, 0)));
	}

	@Test
	public void secondTapSendsTurnAndScoreRisePlaysSteps() throws Exception {
		// Each del step gives the removed cells their piece type and fills the rest with -1; news
		// gives the board after each step. Step 0 removes the white pieces at (2,3) and (2,4),
		// step 1 the black one at (2,3).
		String del = "[" + grid(-1, 2, 3, 0, 2, 4, 0) + "," + grid(-1, 2, 3, 1) + "]";
		String news = "[" + grid(0, 0, 1, 1, 2, 3, 1, 2, 4, 1) + "," + grid(0, 0, 1, 1, 2, 4, 1) + "]";
		ChessView chess = open(script(2, 0, turn(del, news)));
		click(piece(chess, 2, 3));
		assertEquals(R.drawable.chess_w, bg(piece(chess, 2, 3)));
		// A second tap on the selected piece sends the turn with its coordinates.
		click(piece(chess, 2, 3));
		// step 0 at once: the removed pieces animate, then take their new type
		waitUntil(() -> bg(piece(chess, 2, 3)) == R.drawable.chess_w_anim);
		assertTrue(received("[5302,2,3]"));
		assertEquals(R.drawable.chess_w_anim, bg(piece(chess, 2, 4)));
		idleFor(500);
		// After 500 ms the removed cell takes the new step-0 value, black.
		assertEquals(R.drawable.chess_b_anim_0, bg(piece(chess, 2, 3)));
		// step 1 at 1200 ms, with the first portrait animation
		idleFor(800);
		assertEquals(R.drawable.chess_b_anim, bg(piece(chess, 2, 3)));
		assertEquals(R.anim.beauty_show_laugh_anim, bg(chess.findViewById(R.id.chess_ivAnim)));
		// the score popup after the steps, two digits wide ("12"); the score follows when it ends
		idleFor(1000);
		assertEquals("10分", text(chess, R.id.chess_tvScore));
		ImageView num = chess.findViewById(R.id.chess_ivAnimNum);
		Bitmap shown = ((BitmapDrawable) num.getDrawable()).getBitmap();
		assertEquals(16, shown.getWidth());
		View popup = chess.findViewById(R.id.chess_layAnimNum);
		idleFor(1000);
		// When the popup ends the score shows 22, and the board and portrait return to their idle
		// images.
		assertEquals(View.GONE, popup.getVisibility());
		assertEquals("22分", text(chess, R.id.chess_tvScore));
		assertEquals(R.drawable.chess_w_anim_0, bg(piece(chess, 2, 3)));
		assertEquals(R.drawable.beauty_show_boy_0, bg(chess.findViewById(R.id.chess_ivAnim)));
	}

	@Test
	public void tickShowsCountdownThenEndsGameWithScoreDialog() throws Exception {
		String reset = """
				, [{"d": {"cmd": {"tb": []}}, "id": 15300, "r": [0]}]""";
		String end = """
				, "5303": [[{"id": 15303, "r": [0, {"sc": 120, "sl": 600, "soul": 4}]}]]""";
		// The end time is 3 s after T, so the countdown and the end dialog fall within the idle
		// periods below.
		ChessView chess = open(script(2, T + 3, reset, end));
		idleFor(1000);
		assertTrue(text(chess, R.id.chess_tvTime).startsWith("倒计时：00:00:0"));
		assertEquals("当前得分", text(chess, R.id.chess_tvScoreLabel));
		assertEquals("500银币\n3魂石", text(chess, R.id.chess_tvReward));
		// While a game runs, the score label reads 当前得分 and the start button is hidden.
		assertEquals(View.INVISIBLE, chess.findViewById(R.id.chess_btnBegin).getVisibility());
		View panel = stage().getMainWindow();
		idleFor(3000);
		// at the end time: -5700 opens a fresh panel and 5303 goes out; 15303 shows the result
		waitUntil(() -> stage().getDialog() instanceof MsgDialog);
		assertTrue(received("[5303]"));
		assertNotSame(panel, stage().getMainWindow());
		assertEquals("棋局已结束，您的总分为120分\n恭喜您获得600银币、4魂石", dialogText());
		ChessView fresh = (ChessView) find(stage().getMainWindow(), v -> v instanceof ChessView);
		waitUntil(() -> text(fresh, R.id.chess_tvTop).equals("88"));
		idleFor(1000);
		// The empty tb of the second 5300 group leaves every piece hidden.
		assertEquals(View.GONE, pieceView(fresh, 0, 0).getVisibility());
		assertEquals("倒计时：00:00", text(fresh, R.id.chess_tvTime));
		assertEquals("上局得分", text(fresh, R.id.chess_tvScoreLabel));
		assertEquals(View.VISIBLE, fresh.findViewById(R.id.chess_btnBegin).getVisibility());
	}

	@Test
	public void serverTimeSteppingOverEndTimeEndsGame() throws Exception {
		// the turn's reply brings a server time past the end time, so no tick falls on it
		ChessView chess = open(script(2, T + 3, """
				, "5302": [[{"d": {"gi": {"st": %d}}, "id": 15302, "r": [1]}]]""".formatted(T + 9)));
		idleFor(1000);
		click(piece(chess, 2, 3));
		click(piece(chess, 2, 3));
		// The reply's gi moves the model's clock to T + 9, past the end time.
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() >= T + 9);
		idleFor(1000);
		// A later tick finds the clock past the end time and sends 5303.
		waitUntil(() -> received("[5303]"));
	}

	@Test
	public void backKeyKeepsChessAndCloseButtonClosesIt() throws Exception {
		open(script(2, 0, ""));
		View panel = stage().getMainWindow();
		// The back key leaves the chess panel open; only its close button shuts it.
		activity.onBackPressed();
		assertSame(panel, stage().getMainWindow());
		click(find(panel, v -> v instanceof Button && ((Button) v).getText().toString().equals("关闭")));
		assertNull(stage().getMainWindow());
	}

	@Test
	public void tapRules() throws Exception {
		// pt 0 means no plays are left. The turn's single step removes the black piece at (0,1).
		ChessView chess = open(script(0, 0, turn("[" + grid(-1, 0, 1, 1) + "]", "[" + grid(0) + "]")));
		// no plays left: a toast, and no request goes out
		click(chess.findViewById(R.id.chess_btnBegin));
		assertEquals("每天只可进行3次棋局", ShadowToast.getTextOfLatestToast());
		// a tap on another piece moves the highlight and sends nothing
		click(piece(chess, 0, 0));
		click(piece(chess, 0, 1));
		assertEquals(R.drawable.chess_b, bg(piece(chess, 0, 1)));
		// Tapping another piece moves the selection, and the old piece returns to anim_0.
		assertEquals(R.drawable.chess_w_anim_0, bg(piece(chess, 0, 0)));
		assertFalse(received("[5302") || received("[5301"));
		click(piece(chess, 0, 1));
		// The second tap on (0,1) sends the turn and starts the removal.
		waitUntil(() -> bg(piece(chess, 0, 1)) == R.drawable.chess_b_anim);
		// taps are refused until 1200 ms after the last step
		click(piece(chess, 0, 0));
		assertEquals("棋子消除中，请等待", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.chess_w_anim_0, bg(piece(chess, 0, 0)));
		// 1300 ms is past the 1200 ms lock, so the next tap selects without a toast.
		idleFor(1300);
		int toasts = ShadowToast.shownToastCount();
		click(piece(chess, 0, 0));
		assertEquals(R.drawable.chess_w, bg(piece(chess, 0, 0)));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
