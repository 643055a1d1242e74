/*
 * Snapshots a GeneralRaw into an object for display: the constructor copies each value once, and
 * the getters return those copies, so later changes to the source raw data are not seen. The skill
 * and soldier raw records are the only ones with a fallback: if the copied reference is null,
 * getSkillRaw and getSoldierRaw look it up by the copied id in SkillRawDataMgr or
 * SoldierRawDataMgr and keep the result.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

/**
 * 武将原始数据展示
 */
public class GeneralRawInfoForShow implements IGeneralRawInfoForShow {

    private float counterattack;

    private short courage;

    private float critical;

    private String description;

    private float dodge;

    private int headId;

    private int id;

    private int initalSoliderNum;

    private short intelligence;

    private short leadership;

    private String name;

    /** 品级 */
    private String colorName;

    private int normalAttack;

    private String normalDamageStr;

    private int normalDefense;

    private int policyAttack;

    private int policyDefense;

    private String skillDamageStr;

    /**
     * Kept so getSkillRaw can reload the skill record when skillRaw is null.
     */
    private int skillId;

    private String skillName;

    /**
     * Transient, so it is left out of serialization and rebuilt from skillId on demand.
     */
    private transient SkillRaw skillRaw;

    /**
     * Unlike skillRaw and soldierRaw, it is not transient and has no lookup fallback, so it stays
     * whatever the constructor copied.
     */
    private SoldierAnimRaw soldierAnimRaw;

    private int soldierId;

    private String soldierLevelName;

    private int soldierNumMax;

    /**
     * Transient like skillRaw; getSoldierRaw rebuilds it from soldierId.
     */
    private transient SoldierRaw soldierRaw;

    private String stratagemAttackStr;

    private int warAttack;

    private int warDefense;

    private float withstand;

    /**
     * genRaw must not be null. Every value, including the display strings and soldierNumMax, is
     * read from it here, so whatever genRaw reports for them at this moment is fixed for the life
     * of this object.
     */
    public GeneralRawInfoForShow(GeneralRaw genRaw) {
        this.counterattack = genRaw.getCounterattack();
        this.courage = genRaw.getCourage();
        this.critical = genRaw.getCritical();
        this.description = genRaw.getDescription();
        this.dodge = genRaw.getDodge();
        this.headId = genRaw.getHeadId();
        this.id = genRaw.getId();
        this.initalSoliderNum = genRaw.getInitalSoliderNum();
        this.intelligence = genRaw.getIntelligence();
        this.leadership = genRaw.getLeadership();
        this.name = genRaw.getName();
        this.colorName = genRaw.getColorName();
        this.normalAttack = genRaw.getNormalAttack();
        this.normalDamageStr = genRaw.getNormalDamageStr();
        this.normalDefense = genRaw.getNormalDefense();
        this.policyAttack = genRaw.getPolicyAttack();
        this.policyDefense = genRaw.getPolicyDefense();
        this.skillDamageStr = genRaw.getSkillDamageStr();
        this.skillId = genRaw.getSkillId();
        this.skillName = genRaw.getSkillName();
        this.skillRaw = genRaw.getSkillRaw();
        this.soldierAnimRaw = genRaw.getSoldierAnimRaw();
        this.soldierId = genRaw.getSoldierId();
        this.soldierLevelName = genRaw.getSoldierLevelName();
        this.soldierNumMax = genRaw.getSoldierNumMax();
        this.soldierRaw = genRaw.getSoldierRaw();
        this.stratagemAttackStr = genRaw.getStratagemAttackStr();
        this.warAttack = genRaw.getWarAttack();
        this.warDefense = genRaw.getWarDefense();
        this.withstand = genRaw.getWithstand();
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final SoldierRaw getSoldierRaw() {
        // A null result from the manager leaves the field null, so the lookup is retried on the
        // next call.
        if (soldierRaw == null) {
            soldierRaw = SoldierRawDataMgr.getInstance().getData(soldierId);
        }
        return soldierRaw;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getHeadId() {
        return headId;
    }

    @Override
    public final int getSoldierId() {
        return soldierId;
    }

    @Override
    public final int getInitalSoliderNum() {
        return initalSoliderNum;
    }

    @Override
    public final short getLeadership() {
        return leadership;
    }

    @Override
    public final short getCourage() {
        return courage;
    }

    @Override
    public final short getIntelligence() {
        return intelligence;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final SkillRaw getSkillRaw() {
        // Same lazy reload as getSoldierRaw, keyed by the copied skillId.
        if (skillRaw == null) {
            skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
        }
        return skillRaw;
    }

    @Override
    public final String getSkillName() {
        return skillName;
    }

    @Override
    public final int getSoldierNumMax() {
        // The copy taken at construction; it is not recomputed later.
        return soldierNumMax;
    }

    @Override
    public final String getSoldierLevelName() {

        return soldierLevelName;
    }

    @Override
    public final SoldierAnimRaw getSoldierAnimRaw() {
        return soldierAnimRaw;
    }

    @Override
    public final int getNormalAttack() {
        return normalAttack;
    }

    @Override
    public final int getNormalDefense() {
        return normalDefense;
    }

    @Override
    public final int getWarAttack() {
        return warAttack;
    }

    @Override
    public final int getWarDefense() {
        return warDefense;
    }

    @Override
    public final int getPolicyAttack() {
        return policyAttack;
    }

    @Override
    public final int getPolicyDefense() {
        return policyDefense;
    }

    @Override
    public final float getDodge() {
        return dodge;
    }

    @Override
    public final float getWithstand() {
        return withstand;
    }

    @Override
    public final float getCritical() {
        return critical;
    }

    @Override
    public final float getCounterattack() {
        return counterattack;
    }

    @Override
    public final String getNormalDamageStr() {
        // The display strings are returned exactly as genRaw produced them at construction.
        return normalDamageStr;
    }

    @Override
    public final String getSkillDamageStr() {
        return skillDamageStr;
    }

    @Override
    public final String getStratagemAttackStr() {
        return stratagemAttackStr;
    }

    @Override
    public String getColorName() {
        return colorName;
    }

}
