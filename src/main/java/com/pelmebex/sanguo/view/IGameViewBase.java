package com.pelmebex.sanguo.view;

/** The interface a view hands its controller. */
public interface IGameViewBase {
}
