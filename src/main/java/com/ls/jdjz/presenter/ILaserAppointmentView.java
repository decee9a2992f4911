/*
 * View contract that LaserAppointmentPresenter calls back into while it talks to the robot.
 */
package com.ls.jdjz.presenter;

/**
 * A screen bound to LaserAppointmentPresenter: the schedule list and the room editor. onDpUpdate
 * runs when the robot answered the schedule query (21002); onEditArea when a room edit may go on;
 * onShowPrompt after schedules were changed because of a room edit.
 */
public interface ILaserAppointmentView {
    void showDialog();

    /**
     * Runs before onDpUpdate and before the room-edit dialog opens.
     */
    void dismissDialog();

    void onDpUpdate();

    void onEditArea();

    void onShowPrompt();
}
