/*
 * Shows a popup grid of other games taken from the remote "moreGameRequest" string, or from the
 * built-in JSON when that value is absent. Only the first construction starts a worker thread,
 * which parses the list, shuffles it, keeps up to 8 entries and posts icon and button creation to
 * the render thread. The buttons go into the static moreGameTable group, which later screens
 * re-add to their own content instead of fetching again. Showing the popup hides the main menu's
 * profile, coin and bet widgets, and hiding restores them.
 */
package app.promo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import app.game.GameMain;

import app.core.ActorFactory;
import app.core.ButtonEffects;
import app.core.GameUtils;

import app.game3.PopupScreen;

import app.remote.RemoteImage;

/**
 * Grid of other games read from the remote "moreGameRequest" value (with a built-in default list).
 * The list is parsed on a background thread and up to 8 shuffled entries are shown; tapping an icon opens that game.
 */
public class MoreGameScreen extends PopupScreen {

	/**
	 * Null until the first screen is built; showMoreGames uses that null to decide whether to
	 * fetch the list.
	 */
	public static MoreGameScreen instance;

	/** Static so the game list built on the first visit is reused on later visits. */
	public static Group moreGameTable = new Group();

	public MoreGameScreen (boolean first) {
		super(null);
		instance = this;
		if (first) fetchGameList();

		// In libGDX, addActor detaches the group from a previous screen's content, so the one
		// group moves between instances; on the first visit it is still empty and fills in once
		// the posted runnable runs.
		content.addActor(moreGameTable);
	}

	public static void showMoreGames () {
		new MoreGameScreen(instance == null).show();
		GameMain.platform.logScreen("MoreGameScreen");

		MainMenuScreen.fadeUi(false);
	}

	@Override
	public void hide () {
		super.hide();
		// Shows the main menu's widgets again.
		MainMenuScreen.fadeUi(true);
	}

	public final void fetchGameList () {
		new Thread(() -> {
			// The second argument is the fallback; it must keep a "crossData" array whose entries
			// carry name_vi, packageUrl and icon128, the only keys read below.
			String response = GameMain.platform.getRemoteString("moreGameRequest", "{\"result\":true,\"message\":\"Request success\",\"crossData\":[{\"name\":\"Space Shooter\",\"name_vi\":\"Space Shooter\",\"packageUrl\":\"com.raider.spaceshooter\",\"icon512\":\"http:\\/\\/cdn.promo.example\\/ads\\/bmb\\/icon128.png\",\"icon128\":\"http:\\/\\/cdn.promo.example\\/ads\\/bmb\\/icon128.png\"},{\"name\":\"Xi Dach\",\"name_vi\":\"Xi Dach\",\"packageUrl\":\"com.xidach\",\"icon512\":\"http:\\/\\/cdn.promo.example\\/xidach\\/icon_xidach_128.png\",\"icon128\":\"http:\\/\\/cdn.promo.example\\/xidach\\/icon_xidach_128.png\"},{\"name\":\"Liêng\",\"name_vi\":\"Liêng\",\"packageUrl\":\"game.lieng\",\"icon512\":\"http:\\/\\/cdn.promo.example\\/ads\\/lieng\\/icon_lieng_512.png\",\"icon128\":\"http:\\/\\/cdn.promo.example\\/ads\\/lieng\\/icon_lieng_128.png\"},{\"name\":\"Animal connect\",\"name_vi\":\"Nối Thú\",\"packageUrl\":\"com.noithu\",\"ads_l\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/cdn.promo.example\\/ads\\/noithu\\/noithu512.png\",\"icon128\":\"http:\\/\\/cdn.promo.example\\/ads\\/noithu\\/noithu128.png\"},{\"name\":\"Binh Xập Xám\",\"name_vi\":\"Binh Xập Xám\",\"packageUrl\":\"com.maubinh\",\"ads_l\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/cdn.promo.example\\/ads\\/maubinh\\/icon_maubinh_512.png\",\"icon128\":\"http:\\/\\/cdn.promo.example\\/ads\\/maubinh\\/icon_maubinh_128.png\"},{\"name\":\"Catte\",\"name_vi\":\"Catte\",\"packageUrl\":\"game.catte\",\"ads_l\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte512.png\",\"icon128\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte128.png\"},{\"name\":\"Phỏm Tá Lả\",\"name_vi\":\"Phỏm Tá Lả\",\"packageUrl\":\"com.phomtala\",\"ads_l\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/cdn.promo.example\\/ads\\/phomlib\\/icon_phom_lib_128.png\",\"icon128\":\"http:\\/\\/cdn.promo.example\\/ads\\/phomlib\\/icon_phom_lib_128.png\"},{\"name\":\"Sâm Lốc\",\"name_vi\":\"Sâm Lốc\",\"packageUrl\":\"game.samloc\",\"ads_l\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/cdn.promo.example\\/samloc\\/128.png\",\"icon128\":\"http:\\/\\/cdn.promo.example\\/samloc\\/128.png\"},{\"name\":\"Tile Animal\",\"name_vi\":\"Tile Animal\",\"packageUrl\":\"com.tilematch\",\"icon512\":\"http:\\/\\/cdn.promo.example\\/tilematch\\/128.png\",\"icon128\":\"http:\\/\\/cdn.promo.example\\/tilematch\\/128.png\"},{\"name\":\"TLMN\",\"name_vi\":\"Tiến Lên\",\"packageUrl\":\"com.tienlenmiennam\",\"ads_l\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/cdn.promo.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/cdn.promo.example\\/ads\\/tl6\\/icon5122.png\",\"icon128\":\"http:\\/\\/cdn.promo.example\\/ads\\/tl6\\/icon128.png\"}],\"updateData\":{\"forceUpdate\":false,\"newPackage\":\"\"},\"configData\":{\"slideCross\":true}}");
			JsonReader jsonReader = new JsonReader();
			try {
				Array<JsonValue> jsonItems = new Array();
				JsonValue json = jsonReader.parse(response);
				// If crossData is missing, get returns null and the loop throws; that or any parse
				// error is caught and logged, leaving the grid empty.
				JsonValue crossData = json.get("crossData");
				for (JsonValue item : crossData)
					jsonItems.add(item);
				// Shuffled once per run, since only the first screen fetches, so later visits keep
				// the same order.
				jsonItems.shuffle();
				// Caps the grid at two rows of four: 10 entries give 8 buttons, 5 entries give 5.
				int count = jsonItems.size > 8 ? 8 : jsonItems.size;
				String[] imageUrls = new String[count];
				String[] gameNames = new String[count];
				String[] packageNames = new String[count];
				for (int i = 0; i < count; i++) {
					gameNames[i] = jsonItems.get(i).getString("name_vi");
					packageNames[i] = jsonItems.get(i).getString("packageUrl");
					imageUrls[i] = jsonItems.get(i).getString("icon128");
				}

				// Images and buttons are created on the render thread.
				Gdx.app.postRunnable(() -> {
					// imageUrls, gameNames and packageNames share the same length and index, so
					// entry i of each describes one game.
					Drawable[] images = new Drawable[imageUrls.length];
					for (int i = 0; i < imageUrls.length; i++)
						images[i] = new RemoteImage(imageUrls[i], 180, 180).drawable;
					buildGameButtons(imageUrls.length, gameNames, images, packageNames);
				});
			} catch (Exception e) {
				Gdx.app.error("More Game", e.getMessage());
			}
		}).start();
	}

	public final void buildGameButtons (int gameCount, String[] gameNames, Drawable[] gameImages,
		String[] packageNames) {

		final float panelExtraW = 200;
		final float panelExtraH = 150;

		// The grid is the panel minus 200 by 150: a 1000x600 panel gives an 800x450 table with
		// cells 150 wide (800/4 - 50) and 225 tall.
		float panelW = panel.getWidth() - panelExtraW;
		float panelH = panel.getHeight() - panelExtraH;
		Table table = ActorFactory.createEmptyGroup(width / 2, panel.getY(1), 1, //
			panelW, panelH, moreGameTable);
		for (int k = 0; k < gameCount; k++) {
			Group cell = new Group();
			cell.setSize(panelW / 4 - 50, panelH / 2);

			Image bg = ActorFactory.createImage(cell.getWidth() / 2, cell.getHeight(), 2, 100, 100, cell);
			GameUtils.setDrawable(bg, gameImages[k]);
			// An effectively final copy lets the click lambda capture this cell's index, which the
			// changing loop counter cannot provide.
			int finalK = k;
			ButtonEffects.addBounceClickSound(bg, ()-> GameMain.platform.openGame(packageNames[finalK]));

			// The name label sits at the icon's bottom edge.
			ActorFactory.createDefaultLabel(gameNames[k], Color.WHITE, 0.7f, bg.getX(1), bg.getY(4), 2, 150, 50, cell);
			Cell cellRef = table.add(cell);
			cellRef.center();
			// expand and fill share the table's spare space evenly between cells and stretch each
			// cell across its share.
			cellRef.expand();
			cellRef.fill();
			// Four games per row.
			if (k == 3) {
				// The only row break: with at most 8 entries, cells 0 to 3 form the first row and
				// 4 to 7 the second.
				table.row();
			}
		}
	}

}
