/*
 * Holds one general's row as Gson fills it from the short JSON keys, and hands it to display code
 * through IGeneralRawInfoForShow. The plain stats come straight from the fields. The four combat
 * rates and the three damage strings are all worked out from the soldier row found by soldierId,
 * so generals that share a soldier also share those rates. Each damage string shows either a stat
 * or 无, chosen by the soldier row's action effect type or soldier type.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.battle.define.ActionEffectType;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.model.general.IGeneralRawInfoForShow;
import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;

/**
 * One row of the general table (assets/general_raw.json). The soldier and skill rows are looked up
 * by id on first use; the rates come from the soldier row.
 */
public class GeneralRaw implements IGeneralRawInfoForShow {

	@SerializedName("id")
	int id;

	@SerializedName("n")
	String name;

	/** 品级 */
	@SerializedName("cn")
	String colorName;

	@SerializedName("h")
	int headId;

	@SerializedName("d")
	String description;

	@SerializedName("ld")
	short leadership;

	@SerializedName("co")
	short courage;

	@SerializedName("it")
	short intelligence;

	@SerializedName("si")
	int soldierId;

	/** 初始兵种等级 */
	@SerializedName("slv")
	short soldierLevel;

	/** 初始兵力 */
	@SerializedName("isn")
	int initalSoliderNum;

	/** 每级增加的兵力 */
	@SerializedName("g")
	int growth;

	@SerializedName("sk")
	int skillId;

	@SerializedName("na")
	int normalAttack;

	@SerializedName("nd")
	int normalDefense;

	@SerializedName("wa")
	int warAttack;

	@SerializedName("wd")
	int warDefense;

	@SerializedName("pa")
	int policyAttack;

	@SerializedName("pd")
	int policyDefense;

	/**
	 * transient, so Gson neither reads nor writes this cache; it stays null until getSoldierRaw
	 * first finds a row.
	 */
	private transient SoldierRaw soldierRaw;

	private transient SkillRaw skillRaw;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getColorName() {
		return colorName;
	}

	@Override
	public int getHeadId() {
		return headId;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public short getLeadership() {
		return leadership;
	}

	@Override
	public short getCourage() {
		return courage;
	}

	@Override
	public short getIntelligence() {
		return intelligence;
	}

	@Override
	public int getSoldierId() {
		return soldierId;
	}

	@Override
	public SoldierRaw getSoldierRaw() {
		// Only a non-null lookup result is kept, so an id with no soldier row is looked up again
		// on every call.
		if (soldierRaw == null) {
			soldierRaw = SoldierRawDataMgr.getInstance().getData(soldierId);
		}
		return soldierRaw;
	}

	@Override
	public SoldierAnimRaw getSoldierAnimRaw() {
		SoldierRaw soldier = getSoldierRaw();
		// Guards against a missing soldier row by returning null instead of reaching into it.
		return soldier == null ? null : soldier.getSoldierAnimRaw();
	}

	public short getSoldierLevel() {
		return soldierLevel;
	}

	@Override
	public String getSoldierLevelName() {
		// LevelNameDef turns the stored level number into its display name.
		return LevelNameDef.getLevelName(soldierLevel);
	}

	@Override
	public int getInitalSoliderNum() {
		return initalSoliderNum;
	}

	public int getGrowth() {
		return growth;
	}

	/** At level 1 with nothing equipped the cap is the initial troops. */
	@Override
	public int getSoldierNumMax() {
		return initalSoliderNum;
	}

	public int getSkillId() {
		return skillId;
	}

	@Override
	public SkillRaw getSkillRaw() {
		// Cached the same way as the soldier row: a failed lookup is tried again on the next call.
		if (skillRaw == null) {
			skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
		}
		return skillRaw;
	}

	@Override
	public String getSkillName() {
		SkillRaw skill = getSkillRaw();
		// With no skill row the name is the empty string, not null.
		return skill == null ? "" : skill.getName();
	}

	@Override
	public int getNormalAttack() {
		return normalAttack;
	}

	@Override
	public int getNormalDefense() {
		return normalDefense;
	}

	@Override
	public int getWarAttack() {
		return warAttack;
	}

	@Override
	public int getWarDefense() {
		return warDefense;
	}

	@Override
	public int getPolicyAttack() {
		return policyAttack;
	}

	@Override
	public int getPolicyDefense() {
		return policyDefense;
	}

	@Override
	public float getDodge() {
		// All four rates read the soldier row, so a general has no rate of its own; two generals
		// with the same soldierId show the same values.
		return getSoldierRaw().getDodgeRate();
	}

	/** 格挡 */
	@Override
	public float getWithstand() {
		return getSoldierRaw().getBlockRate();
	}

	@Override
	public float getCritical() {
		return getSoldierRaw().getCriticalRate();
	}

	@Override
	public float getCounterattack() {
		return getSoldierRaw().getCounterattackRate();
	}

	/** "无" unless the soldier's action deals normal damage, as General does. */
	@Override
	public String getNormalDamageStr() {
		if (!ActionEffectType.hasNormalDamage(getSoldierRaw().getActionEffectType())) {
			return "无";
		}
		// Appending "" gives the number's decimal text, so a normalAttack of 120 becomes "120".
		return normalAttack + "";
	}

	/** "无" unless the soldier type is 0. */
	@Override
	public String getSkillDamageStr() {
		if (getSoldierRaw().getSoldierType() != 0) {
			return "无";
		}
		return warAttack + "";
	}

	/** "无" unless the soldier's action deals stratagem damage. */
	@Override
	public String getStratagemAttackStr() {
		if (!ActionEffectType.hasStratagemDamage(getSoldierRaw().getActionEffectType())) {
			return "无";
		}
		return policyAttack + "";
	}
}
