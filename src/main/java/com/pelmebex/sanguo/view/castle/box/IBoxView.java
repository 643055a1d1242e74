/*
 * Contract between the castle box view and its controller: the controller installs click handlers,
 * reads the claimable counts and the gold flag, and asks the view to redraw.
 */
package com.pelmebex.sanguo.view.castle.box;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBoxView extends IGameViewBase {
    public void updateAll();
    
    public void setDefBoxOnClickListener(View.OnClickListener l);
    public void setAtkBoxOnClickListener(View.OnClickListener l);
    public void setWinBoxOnClickListener(View.OnClickListener l);
    
    public int getDefBoxNum();
    public int getAtkBoxNum();
    public int getWinBoxNum();
    
    public void setAtkBoxTimeOnClickListener(View.OnClickListener l);
    
    public int isUseGold();
}
