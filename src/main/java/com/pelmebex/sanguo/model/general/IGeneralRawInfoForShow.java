/*
 * Declares the raw-table values a screen reads to show a general, with no implementation here. It
 * covers identity and name, the three base stats, the soldier and skill rows, three attack and
 * defense pairs, four float rates and three preformatted strings.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

/**
 * A general's raw-table values for display, before level, equipment and bonuses.
 */
public interface IGeneralRawInfoForShow {

	int getId();

	String getName();

	String getColorName();

	int getHeadId();

	String getDescription();

	short getLeadership();

	short getCourage();

	short getIntelligence();

	int getSoldierId();

	/**
	 * Returns the soldier row itself, while getSoldierId gives only its id.
	 */
	SoldierRaw getSoldierRaw();

	SoldierAnimRaw getSoldierAnimRaw();

	String getSoldierLevelName();

	int getInitalSoliderNum();

	int getSoldierNumMax();

	SkillRaw getSkillRaw();

	String getSkillName();

	int getNormalAttack();

	int getNormalDefense();

	int getWarAttack();

	int getWarDefense();

	int getPolicyAttack();

	int getPolicyDefense();

	float getDodge();

	float getWithstand();

	float getCritical();

	float getCounterattack();

	String getNormalDamageStr();

	String getSkillDamageStr();

	String getStratagemAttackStr();
}
