/*
 * Maps each short key of the server's data pushes to one typed field. GameModel finds the field by
 * its @SerializedName value, reads the old object from it, and sets a Gson-parsed replacement by
 * reflection. The getters give callers a non-null object before any push by creating a default
 * instance and storing it in the field, and that stored instance is what GameModel later reports
 * as the old value.
 */
package com.pelmebex.sanguo.model;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.model.castle.CampModelData;
import com.pelmebex.sanguo.model.castle.CastleBoxesModelData;
import com.pelmebex.sanguo.model.castle.CastlePageModelData;
import com.pelmebex.sanguo.model.castle.CastleWorldModelData;
import com.pelmebex.sanguo.model.castle.KingOffcialRankListModelData;
import com.pelmebex.sanguo.model.chess.ChessModelData;
import com.pelmebex.sanguo.model.chess.ChessTurnModelData;
import com.pelmebex.sanguo.model.equipment.EquipmentModelData;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoModelData;
import com.pelmebex.sanguo.model.prince.PrinceModelData;
import com.pelmebex.sanguo.model.science.ScienceModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirlModelData;
import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftBagModelData;
import com.pelmebex.sanguo.model.warpath.WarpathModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersBestDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersFirstDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersNewestDownModelData;

/**
 * One object per model key of the server's data pushes. GameModel replaces a field when its key is
 * pushed; a key not yet pushed reads as an empty object.
 */
public class ModelDataRoot {
	/**
	 * GameMain's home label binds to this key and shows nickname, level, VIP level and gold from
	 * each new value.
	 */
	@SerializedName("pi")
	PlayerInfoModelData playerInfoData;
	/**
	 * TimeTickTask reads the current server time from this object every second. It treats a
	 * replaced object as a new time base instead of catching up on missed seconds.
	 */
	@SerializedName("gi")
	GameInfoModelData gameInfoModelData;
	/**
	 * The lookup uses only the annotation value. Renaming a Java field is harmless, but changing a
	 * value changes which pushed key fills it, and with a duplicated value only the field
	 * rootField meets first is reached.
	 */
	@SerializedName("cc")
	CampModelData castleCampModelData;
	@SerializedName("cb")
	CastleBoxesModelData castleBoxesModelData;
	@SerializedName("cw")
	CastleWorldModelData castleCastleWorldModelData;
	@SerializedName("cp")
	CastlePageModelData castlePageModelData;
	@SerializedName("kr")
	KingOffcialRankListModelData kingOffcialRankList;
	/**
	 * The key match is an exact string comparison, so "cmd" and, below, "sci" must be pushed
	 * verbatim, like the two-letter keys.
	 */
	@SerializedName("cmd")
	ChessModelData chessModelData;
	@SerializedName("ct")
	ChessTurnModelData chessTurnModelData;
	@SerializedName("sg")
	ShowGirlModelData showGirlModelData;
	@SerializedName("ud")
	UserDefineGiftBagModelData userDefineGiftBagModelData;
	@SerializedName("eq")
	EquipmentModelData equipmentModelData;
	@SerializedName("sci")
	ScienceModelData scienceModelData;
	@SerializedName("pr")
	PrinceModelData princeModelData;
	@SerializedName("bn")
	BattleNetStateModelData battleNetStateModelData;
	@SerializedName("wp")
	WarpathModelData warpathModelData;
	@SerializedName("wf")
	WarpathRaidersFirstDownModelData warpathRaidersFirstDownModelData;
	@SerializedName("wb")
	WarpathRaidersBestDownModelData warpathRaidersBestDownModelData;
	@SerializedName("wn")
	WarpathRaidersNewestDownModelData warpathRaidersNewestDownModelData;

	/**
	 * The first read before any "pi" push stores a new PlayerInfoModelData. A later push then
	 * reports that object as oldValue instead of a Gson-parsed empty one.
	 */
	public PlayerInfoModelData getPlayerInfoData() {
		return playerInfoData == null ? playerInfoData = new PlayerInfoModelData() : playerInfoData;
	}

	/**
	 * The stored object's identity matters here: TimeTickTask compares it with the one it saw
	 * last, so the object created on the first tick is kept, and later ticks go on second by
	 * second until a "gi" push replaces it.
	 */
	public GameInfoModelData getGameInfoModelData() {
		return gameInfoModelData == null ? gameInfoModelData = new GameInfoModelData() : gameInfoModelData;
	}

	public CampModelData getCastleCampModelData() {
		return castleCampModelData == null ? castleCampModelData = new CampModelData() : castleCampModelData;
	}

	public CastleBoxesModelData getCastleBoxesModelData() {
		return castleBoxesModelData == null ? castleBoxesModelData = new CastleBoxesModelData() : castleBoxesModelData;
	}

	public CastleWorldModelData getCastleCastleWorldModelData() {
		return castleCastleWorldModelData == null ? castleCastleWorldModelData = new CastleWorldModelData() : castleCastleWorldModelData;
	}

	public CastlePageModelData getCastlePageModelData() {
		return castlePageModelData == null ? castlePageModelData = new CastlePageModelData() : castlePageModelData;
	}

	public KingOffcialRankListModelData getKingOffcialRankList() {
		return kingOffcialRankList == null ? kingOffcialRankList = new KingOffcialRankListModelData() : kingOffcialRankList;
	}

	public ChessModelData getChessModelData() {
		return chessModelData == null ? chessModelData = new ChessModelData() : chessModelData;
	}

	public ChessTurnModelData getChessTurnModelData() {
		return chessTurnModelData == null ? chessTurnModelData = new ChessTurnModelData() : chessTurnModelData;
	}

	public ShowGirlModelData getShowGirlModelData() {
		return showGirlModelData == null ? showGirlModelData = new ShowGirlModelData() : showGirlModelData;
	}

	public UserDefineGiftBagModelData getUserDefineGiftBagModelData() {
		return userDefineGiftBagModelData == null ? userDefineGiftBagModelData = new UserDefineGiftBagModelData() : userDefineGiftBagModelData;
	}

	public EquipmentModelData getEquipmentModelData() {
		return equipmentModelData == null ? equipmentModelData = new EquipmentModelData() : equipmentModelData;
	}

	public ScienceModelData getScienceModelData() {
		return scienceModelData == null ? scienceModelData = new ScienceModelData() : scienceModelData;
	}

	public PrinceModelData getPrinceModelData() {
		return princeModelData == null ? princeModelData = new PrinceModelData() : princeModelData;
	}

	public BattleNetStateModelData getBattleNetStateModelData() {
		return battleNetStateModelData == null ? battleNetStateModelData = new BattleNetStateModelData() : battleNetStateModelData;
	}

	public WarpathModelData getWarpathModelData() {
		// Each getter checks and stores without locking. After reset() the new root's fields are
		// all null, so the first read of each key yields a fresh empty object.
		return warpathModelData == null ? warpathModelData = new WarpathModelData() : warpathModelData;
	}
}
