package com.pelmebex.sanguo.model.castle;

import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 皇帝官员排行: read only for effect by the castle screens; it holds no field they use.
 */
public class KingOffcialRankListModelData extends ModelDataSimple {
}
