/*
 * Holds one general's saved state (raw id, soldier level and count, level, experience, equipped
 * item ids, inheritance flags, reborn level) and derives its combat stats from it.
 * calculateAttributes rebuilds an 11-entry cached attribute array from equipment, refine and gem
 * bonuses, science levels and the raw general and soldier data. The stat getters read that cache
 * and add ShowGirlUtil and prince bonuses on every call, so they reflect the last
 * calculateAttributes run plus the current bonus sources. Rates are cached as integer parts per
 * ten thousand and returned as fractions, while getSoldierNumMax computes a soldier cap on its own
 * without the cache.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.define.ActionEffectType;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 武将
 * 
 */
public class General extends ModelDataSimple implements IGeneralInfoForShow {

    /**
     * Id used by getGeneralRaw to look up this general's static data in GeneralRawDataMgr.
     */
    @SerializedName("rid")
    int rawId;

    /**
     * Transient cache of the raw data, so it is not serialized and is looked up again by rawId on
     * first use.
     */
    private transient GeneralRaw generalRaw;

    /** 兵种等级 */
    @SerializedName("slv")
    short soldierLevel;

    /** 士兵数 */
    @SerializedName(SOLDIER_NUM)
    private int soldierNum;

    /** 等级 */
    @SerializedName("glv")
    private short level;

    /** experience */
    @SerializedName("exp")
    private int experience;

    /** 额外增加的初始属性 */
    @SerializedName("aa")
    private short[] addAttribute;

    /** 武将最佳属性 */
    @SerializedName("ba")
    private short[] best_attribute;

    /** 是否被传给过别的武将 */
    @SerializedName("ihi")
    private boolean is_hero_inherited;
    /** 是否继承过别的武将 */
    @SerializedName("ihia")
    private boolean is_hero_inherit_accepted;

    /**
     * 装备的装备列表
     */
    @SerializedName("ee")
    int[] equipedEquipmentIdList = {-1, -1, -1, -1, -1};

    /**
     * Read through getRebornLevel, which raises any stored value below 51 to 51.
     */
    @SerializedName("rnl")
    private short rebornLevel;

    /** all values */
    private transient int[] attValues = new int[11];

    /**
     * JSON keys matching the SerializedName values on the fields; SOLDIER_NUM is the key used for
     * soldierNum itself.
     */
    public static final String IS_HERO_INHERIT_ACCEPTED = "ihia";

    public static final String IS_HERO_INHERITED = "ihi";

    public static final String HERO_BEST_ATTR = "ba";

    public static final String ADD_ATTRIBUTE = "aa";

    public static final String REBORN_LEVEL = "rnl";

    public static final String LEVEL = "glv";

    public static final String EQUIPED_EQUIPMENT = "ee";

    public static final String SOLDIER_NUM = "scn";

    public static final String SOLDIER_LEVEL = "slv";

    public final static String EXP = "exp";

    /**
     * 计算属性
     */
    @Override
    public void calculateAttributes() {
        // 清空
        for (int i = 0; i < attValues.length; i++) {
            // Zeroing is required because every step below adds with +=; without it each call
            // would stack on the previous result. Layout as read by the getters: 0 normal attack,
            // 1 normal defense, 2 skill damage, 3 skill defense, 4 stratagem attack, 5 stratagem
            // defense, 6 soldier cap, 7 critical, 8 dodge, 9 block, 10 counterattack.
            attValues[i] = 0;
        }
        // 加入装备属性
        for (int i = 0; i < equipedEquipmentIdList.length; i++) {
            // An id below 0 marks an empty slot; the default list has five. For slots 0 to 4 the
            // slot index is also the attribute index, so slot 2's main value goes to attValues[2].
            int eqId = equipedEquipmentIdList[i];
            if (eqId >= 0) {
                Equipment equipment = GameModel.getInstance().getModelDataRoot().getEquipmentModelData()
                        .getEquipment(eqId);
                // An id with no matching equipment is skipped entirely, including its refine
                // attributes.
                if (equipment == null) {
                    if (Log.enable)
                        Log.v("General", "equipment is null :" + eqId);
                    continue;
                }
                // Slot 5's main value feeds the soldier cap; slots 6 to 8 add no main value, but
                // their refine attributes below are still counted.
                if (i == 5) {
                    attValues[6] += equipment
                            .getMainAttributeValue(equipment.getLevel());
                } else if (i >= 6 && i <= 8) {
                    Log.i("General", "拒马戒甲之类的不加东西");
                } else {
                    attValues[i] += equipment.getMainAttributeValue(equipment
                            .getLevel());
                }

                // 加入附加属性

                int[][] eqAllAtts = equipment.getAllRefineAtts();
                if (eqAllAtts != null) {
                    for (int j = 0; j < eqAllAtts.length; j++) {
                        // Each refine row is a pair [attribute index, value], and the index
                        // selects the attValues entry directly, so it must lie in 0 to 10.
                        attValues[eqAllAtts[j][0]] += eqAllAtts[j][1];
                        // 加神兵附加属性
                        if (equipment.getMountLevel() != 0) {
                            float gemRefine = GemConstant.getGemRefine(equipment);
                            // With a nonzero mount level each refine value is added again, scaled
                            // by rate. rateVal is mountLevel * gemRefine * 10 cut down to one
                            // decimal, and rate is rateVal * 0.01 rounded to four decimals: mount
                            // level 3 and gemRefine 1.5 give 45.0 and a rate of 0.45, so a refine
                            // value of 100 adds 145 in total. The compound += truncates the float
                            // product to int.
                            float rateVal = new BigDecimal(equipment
                                    .getMountLevel()
                                    * gemRefine
                                    * 10).setScale(1, RoundingMode.DOWN)
                                    .floatValue();
                            float rate = new BigDecimal(rateVal * 0.01).setScale(4,
                                    RoundingMode.HALF_UP).floatValue();
                            attValues[eqAllAtts[j][0]] += eqAllAtts[j][1] * rate;
                        }
                    }
                }
            }
        }
        // Indices up to 27 are read, so the science list needs at least 28 entries. Each stat
        // takes two science levels at the same rate: attValues[0] gets (level[0] + level[22]) *
        // 10, so levels 3 and 2 add 50.
        short[] scienceLevels = GameModel.getInstance().getModelDataRoot()
                .getScienceModelData().getScienceLevelList();
        // 加入科技属性
        attValues[0] += scienceLevels[0] * 10 + scienceLevels[22] * 10;
        attValues[1] += scienceLevels[6] * 7 + scienceLevels[23] * 7;
        attValues[2] += scienceLevels[4] * 25 + scienceLevels[24] * 25;
        attValues[3] += scienceLevels[7] * 18 + scienceLevels[25] * 18;
        attValues[4] += scienceLevels[9] * 12 + scienceLevels[26] * 12;
        attValues[5] += scienceLevels[11] * 10 + scienceLevels[27] * 10;
        /** 兵力:血上限 */
        // 加入初始兵力
        attValues[6] += getGeneralRaw().getInitalSoliderNum();
        // 加入成长性带来的提升
        attValues[6] += getGeneralRaw().getGrowth() * (level - 1);
        // 加入科技
        attValues[6] += scienceLevels[2] * 10;
        // With the lines above, the cap is initial + growth * (level - 1) + science[2] * 10 +
        // science[13] * 20, added to any slot 5 and refine values. A level 1 general gets no
        // growth, and initial 500, growth 20 and level 10 give 680 before science and equipment.
        attValues[6] += scienceLevels[13] * 20;

        /** 闪避率 */
        attValues[8] += getGeneralRaw().getSoldierRaw().getDodgeRate() * 10000;

        /** 格挡率 */
        attValues[9] += getGeneralRaw().getSoldierRaw().getBlockRate() * 10000;

        /** 暴击率 */
        attValues[7] += getGeneralRaw().getSoldierRaw().getCriticalRate() * 10000;

        /** 反击 */
        attValues[10] += getGeneralRaw().getSoldierRaw().getCounterattackRate() * 10000;
    }

    /**
     * 获得武将的普通伤害，武将的普通伤害受主公普通攻击影响
     */
    @Override
    public final int getNormalDamage() {
        // Uses the cached normal attack, adds the ShowGirlUtil bonus truncated to int, then the
        // prince's physical attack, all fetched again on each call.
        int normalDamage = attValues[0]
                + (int) ShowGirlUtil.getAttrValue(0);

        // 加主公普通攻击属性

        normalDamage += GameModel.getInstance().getModelDataRoot().getPrinceModelData()
                .getPhysicalattack();

        return normalDamage;
    }

    /**
     * 获得武将的普通防御
     */
    @Override
    public final int getNormalDefense() {
        int normalDefense = attValues[1]
                + (int) ShowGirlUtil.getAttrValue(1);

        // 加主公属性
        normalDefense += GameModel.getInstance().getModelDataRoot().getPrinceModelData()
                .getPhysicaldefense();

        // Also adds the main attribute of an equipped item whose raw type is 8.
        return normalDefense + getWarDefendEqAddValues(8);
    }

    /**
     * 获得武将战法伤害，受主公战斗伤害的影响
     */
    @Override
    public final int getSkillDamage() {
        // Same pattern as getNormalDamage, with the prince's war attack.
        int skillDamage = attValues[2]
                + (int) ShowGirlUtil.getAttrValue(2);

        // 加主公属性
        skillDamage += GameModel.getInstance().getModelDataRoot().getPrinceModelData()
                .getWarattack();

        return skillDamage;
    }

    /**
     * 获得武将的战法防御
     */
    @Override
    public final int getSkillDefense() {
        int skillDefense = attValues[3]
                + (int) ShowGirlUtil.getAttrValue(3);

        // 加主公属性
        skillDefense += GameModel.getInstance().getModelDataRoot().getPrinceModelData()
                .getWardefense();

        // Also adds the main attribute of an equipped item whose raw type is 6.
        return skillDefense + getWarDefendEqAddValues(6);
    }

    /**
     * 获得武将的policyAttack
     */
    @Override
    public final int getStratagemAttack() {
        int powerDamage = attValues[4]
                + (int) ShowGirlUtil.getAttrValue(4);

        // 加主公属性
        powerDamage += GameModel.getInstance().getModelDataRoot().getPrinceModelData()
                .getAttackstrategies();

        return powerDamage;
    }

    /**
     * 获得武将的普通攻击值
     */
    @Override
    public final String getNormalDamageStr() {
        // The soldier's action effect type decides whether a number is shown at all. Otherwise the
        // value is the same sum as getNormalDamage.
        if (!ActionEffectType
                .hasNormalDamage(getGeneralRaw().getSoldierRaw().getActionEffectType())) {
            return "无";
        }
        // The ints are summed left to right before the trailing "" turns the total into a string.
        return attValues[0]
                + (int) ShowGirlUtil.getAttrValue(0)
                + GameModel.getInstance().getModelDataRoot().getPrinceModelData()
                        .getPhysicalattack() + "";
    }

    /**
     * 获得武将的战斗攻击值
     */
    @Override
    public final String getSkillDamageStr() {
        // The check here is on soldier type, where the other two string getters check the action
        // effect type; only type 0 shows a value.
        if (this.getGeneralRaw().getSoldierRaw().getSoldierType() != 0) {
            return "无";
        }
        int skillDamage = attValues[2]
                + (int) ShowGirlUtil.getAttrValue(2);
        return skillDamage
                + GameModel.getInstance().getModelDataRoot().getPrinceModelData()
                        .getWarattack() + "";
    }

    /**
     * 获得武将的政策攻击值
     */
    @Override
    public final String getStratagemAttackStr() {
        // Hidden unless the action effect type has stratagem damage; the shown number is the same
        // sum as getStratagemAttack.
        if (!ActionEffectType
                .hasStratagemDamage(getGeneralRaw().getSoldierRaw().getActionEffectType())) {
            return "无";
        }
        int stratagemAttack = attValues[4]
                + (int) ShowGirlUtil.getAttrValue(4);
        return stratagemAttack
                + GameModel.getInstance().getModelDataRoot().getPrinceModelData()
                        .getAttackstrategies() + "";
    }

    /**
     * 获得武将的policyDefense
     */
    @Override
    public final int getStratagemDefense() {

        int policyDefense = attValues[5]
                + (int) ShowGirlUtil.getAttrValue(5);

        // 加主公属性
        policyDefense += GameModel.getInstance().getModelDataRoot().getPrinceModelData()
                .getDefendstrategies();

        // Also adds the main attribute of an equipped item whose raw type is 7.
        return policyDefense + getWarDefendEqAddValues(7);
    }

    /**
     * 获得闪避率
     */
    @Override
    public final float getDodgeRate() {

        // attValues[8] holds dodge in parts per ten thousand: a raw rate of 0.0525 is cached as
        // 525, and the int cast of the += drops any finer part. The active ShowGirlUtil value is a
        // percent, so 525 and 3 give 0.0525 + 0.03 = 0.0825.
        return attValues[8] / 10000f
                + ShowGirlUtil.getActiveAttrValue(8)
                / 100f;
    }

    /**
     * 
     * @param num
     *            小数
     * @return String 小数 带“%”号
     */
    public final String getPercent(float num) {
        String percent = null;

        DecimalFormat df = new DecimalFormat("##.##%");
        // toPlainString keeps an exponent out of the text cut below: 0.00005f becomes "0.000050",
        // cut to "0.0000", and shows "0%".
        String numStr = new BigDecimal(String.valueOf(num)).toPlainString();
        if (Log.enable)
            Log.i("getPercent", "num=" + num);
        // The plain text form of the float (no exponent) is cut to six characters, which
        // truncates instead of letting DecimalFormat round. For example, "0.12345678" becomes
        // "0.1234", shown as "12.34%" rather than "12.35%". Shorter values are formatted as they
        // are, for example 0.05 shows "5%".
        if (numStr.length() >= 6) {
            BigDecimal bd = new BigDecimal(numStr.substring(0, 6));
            if (Log.enable)
                Log.i("getPercent", "bd=" + bd.toString());
            percent = df.format(bd);
        } else {
            percent = df.format(num);
        }

        return percent;
    }

    /**
     * 获得格挡率
     */
    @Override
    public final float getBlockRate() {
        // Same scales as getDodgeRate: cache in parts per ten thousand, ShowGirlUtil value in
        // percent.
        return attValues[9] / 10000f
                + ShowGirlUtil.getActiveAttrValue(9) / 100f;
    }

    /**
     * 获得暴击率
     */
    @Override
    public final float getCriticalRate() {
        // On top of the dodge-style sum, the prince's critical is added in parts per ten thousand.
        return attValues[7] / 10000f
                + ShowGirlUtil
                        .getActiveAttrValue(7) / 100f
                + GameModel.getInstance().getModelDataRoot().getPrinceModelData()
                        .getCritical() / 10000f;
    }

    /**
     * 获得反击率
     */
    @Override
    public final float getCounterattackRate() {
        // The prince's getFanjiNum is added in parts per ten thousand, like critical.
        return attValues[10] / 10000f
                + ShowGirlUtil
                        .getActiveAttrValue(10) / 100f
                + GameModel.getInstance().getModelDataRoot().getPrinceModelData()
                        .getFanjiNum() / 10000f;
    }

    /**
     * 得到武将计算后的属性中的兵力上限值
     * 
     * @return
     */
    public final int getSoldierNumMaxByCalculateAtts() {
        // Cap taken from the cache. It can differ from getSoldierNumMax, which counts equipment by
        // getAddSoldier rather than by main and refine values.
        return attValues[6] + (int) ShowGirlUtil.getAttrValue(6);
    }

    // ////////////////////////////////////////////
    // getter & setter:

    /**
     * rawId
     */
    @Override
    public final int getRawId() {
        return rawId;
    }

    /**
     * generalRaw
     */
    @Override
    public final GeneralRaw getGeneralRaw() {
        // Lazy lookup; if the manager returns null the field stays null and the lookup is tried
        // again on the next call.
        if (generalRaw == null) {
            generalRaw = GeneralRawDataMgr.getInstance().getData(getRawId());
        }
        return generalRaw;
    }

    /**
     * soldierLevel
     */
    @Override
    public final short getSoldierLevel() {
        return soldierLevel;
    }

    /**
     * soldierNum
     */
    @Override
    public final int getSoldierNum() {
        return soldierNum;
    }

    /**
     * 最大兵数 初始兵数 + 每级加兵数*(等级-1) + 所有初始当前装备提供的兵力 + 科技加成的兵力
     * 
     * @return
     */
    @Override
    public final int getSoldierNumMax() {
        // Recomputed on each call without attValues, so it does not depend on calculateAttributes.
        // Example: initial 500, growth 20, level 3, one item adding 100 and science[2] at 2 give
        // 500 + 40 + 100 + 20 = 660 before science[13] and the ShowGirlUtil value.
        int num = 0;
        // 加入初始兵力
        num += getGeneralRaw().getInitalSoliderNum();
        // 加入成长性带来的提升
        num += getGeneralRaw().getGrowth() * (level - 1);

        // 装备提供给
        for (int i : equipedEquipmentIdList) {
            if (i < 0) {
                continue;
            }
            Equipment equipment = GameModel.getInstance().getModelDataRoot()
                    .getEquipmentModelData().getEquipment(i);
            if (equipment != null) {
                num += equipment.getAddSoldier();
            } else {
                if (Log.enable)
                    Log.v("General", "equipment is null :" + i);
            }

        }
        // 科技加成的兵力
        num += GameModel.getInstance().getModelDataRoot().getScienceModelData()
                .getScienceLevelList()[2] * 10;

        num += GameModel.getInstance().getModelDataRoot().getScienceModelData()
                .getScienceLevelList()[13] * 20;

        // 加上所有佳人技能中解锁的兵力
        num += ShowGirlUtil.getAttrValue(6);

        // The compound += above truncates the ShowGirlUtil value to int.
        return num;
    }

    /**
     * level
     */
    @Override
    public final short getLevel() {
        return level;
    }

    /**
     * The clamp writes back to the field, so a stored value below 51 is replaced by 51 the first
     * time this is read.
     */
    public final short getRebornLevel() {
        // 不足51时按51处理
        if (rebornLevel < 51) {
            rebornLevel = 51;
        }
        return rebornLevel;
    }

    /**
     * soldierLevelName
     */
    @Override
    public final String getSoldierLevelName() {

        return LevelNameDef.getLevelName(soldierLevel);
    }

    /**
     * experience
     */
    public final int getExperience() {
        return experience;
    }

    /**
     * addAttribute
     */
    @Override
    public final short[] getAddAttribute() {
        return addAttribute;
    }

    /**
     * best_attribute
     */
    public final short[] getHeroBestAttribute() {
        return best_attribute;
    }

    /**
     * equipedEquipmentIdList
     */
    public final int[] getEquipedEquipmentIdList() {
        // Returns the live array, so a caller's writes change this general's equipment and the
        // next calculateAttributes result.
        return equipedEquipmentIdList;
    }

    /**
     * Only adds to the total; the level is not changed here, and a negative value lowers the
     * experience.
     */
    public void addExp(int addValue) {
        experience += addValue;
    }

    public boolean isIs_hero_inherited() {
        return is_hero_inherited;
    }

    public boolean isIs_hero_inherit_accepted() {
        return is_hero_inherit_accepted;
    }

    /**
     * Only types 6, 7 and 8 are looked up; any other type returns 0. The value is assigned, not
     * summed, so with several matching items the one in the last matching slot wins. Its main
     * attribute is taken at its current level.
     */
    private int getWarDefendEqAddValues(int defendEqType) {
        int addValue = 0;
        if (defendEqType > 5 && defendEqType < 9) {
            for (int i = 0; i < equipedEquipmentIdList.length; i++) {
                int eqId = equipedEquipmentIdList[i];
                if (eqId >= 0) {
                    Equipment equipment = GameModel.getInstance().getModelDataRoot()
                            .getEquipmentModelData().getEquipment(eqId);
                    if (equipment == null) {
                        continue;
                    }
                    int eqType = equipment.getEquipmentRaw().getType();
                    if (eqType == defendEqType) {
                        int eqLev = equipment.getLevel();
                        addValue = equipment.getMainAttributeValue(eqLev);
                    }
                }
            }
        }

        return addValue;
    }
}
