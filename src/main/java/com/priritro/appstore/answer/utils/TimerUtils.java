/*
 * Wraps one java.util.Timer whose single background thread runs TimerListener callbacks, either
 * once after a delay or repeatedly. All tasks scheduled through one instance share that thread and
 * stop together when cencel is called. After that, scheduling again throws IllegalStateException,
 * because a cancelled Timer accepts no new tasks.
 */
package com.priritro.appstore.answer.utils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {

    private Timer timer;

    public TimerUtils() {
        this.timer = new Timer();
    }

    public TimerUtils(long timerLong, TimerListener timerListener) {
        this.timer = new Timer();
        setTimer(timerLong, timerListener);
    }

    /**
     * 执行的延时线程
     *
     * @param timerLong     计数时长
     * @param timerListener 需要执行的线程
     */
    public void setTimer(long timerLong, final TimerListener timerListener) {
        // timerLong is the delay in milliseconds; a negative value throws
        // IllegalArgumentException.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A null listener is allowed; the task still fires but does nothing.
                if (timerListener != null) {
                    timerListener.run();
                }
            }
        }, timerLong);
    }

    /**
     * 执行的循环线程
     *
     * @param delay         第一次执行时间
     * @param timerLong     执行计数
     * @param timerListener 执行的线程
     */
    public void setTimer(long delay, int timerLong, final TimerListener timerListener) {
        // timerLong is the period in milliseconds between runs with fixed-delay timing, not a run
        // count; a value of zero or less throws IllegalArgumentException.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (timerListener != null) {
                    timerListener.run();
                }
            }
        }, delay, timerLong);
    }

    /**
     * 关闭循环
     */
    public void cencel() {
        if (timer != null) {
            // Drops pending runs but lets a run already in progress finish.
            timer.cancel();
        }
    }

    /**
     * 循环接口回调
     */
    public interface TimerListener {
        void run();
    }
}
