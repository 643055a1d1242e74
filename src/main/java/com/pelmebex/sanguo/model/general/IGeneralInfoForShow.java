package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

/**
 * A general's values for display: the raw row, level, troops and the attributes that
 * calculateAttributes() totals.
 */
public interface IGeneralInfoForShow {

	void calculateAttributes();

	int getNormalDamage();

	int getNormalDefense();

	int getSkillDamage();

	int getSkillDefense();

	int getStratagemAttack();

	int getStratagemDefense();

	String getNormalDamageStr();

	String getSkillDamageStr();

	String getStratagemAttackStr();

	float getDodgeRate();

	float getBlockRate();

	float getCriticalRate();

	float getCounterattackRate();

	int getRawId();

	GeneralRaw getGeneralRaw();

	short getSoldierLevel();

	int getSoldierNum();

	int getSoldierNumMax();

	short getLevel();

	String getSoldierLevelName();

	short[] getAddAttribute();
}
