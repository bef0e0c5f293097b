/*
 * Shows either a looping animated RFID graphic with a pause button or a faded static graphic with
 * a resume button, inside one inflated layout. initView wires the three image views and picks a
 * state. playRfidAnimation and showPausedState switch between the two states and keep isPlaying in
 * step with what is shown. isPlaying is written into a Bundle on save and read back on restore, so
 * a recreated view returns to the same state. Tapping pause switches the view and then tells the
 * registered callback; resume is routed through ClickListener.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.view.animation

import android.content.Context
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.rfid.resume.ClickListener
import com.calvodex.remoteplugin.merfidscanner_zebra.R

class RFIDAnimation : FrameLayout {

    private lateinit var rfidAnimation: AppCompatImageView
    private lateinit var pauseButton: AppCompatImageView
    private lateinit var resumeButton: AppCompatImageView
    /**
     * Set through callBack; while null, a pause tap only changes the view.
     */
    internal var callback: IRFIDAnimationCallBack? = null
    /**
     * Declared above the init block, so it is already false when initView runs.
     */
    private var isPlaying: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr)

    init {
        initView()
    }

    /**
     * Both buttons are toggled even though only one of them is visible in either state.
     */
    fun setControlsEnabled(enabled: Boolean) {
        pauseButton.isEnabled = enabled
        resumeButton.isEnabled = enabled
    }

    private fun initView() {
        inflate(context, R.layout.layout_rfid_animation, this)
        rfidAnimation = findViewById(R.id.animation_rfid)
        pauseButton = findViewById(R.id.animation_play_rfid)
        resumeButton = findViewById(R.id.animation_resume_rfid)
        // At construction isPlaying is still false, so a new view always starts in the paused
        // state; a saved playing state is applied later by onRestoreInstanceState.
        if (isPlaying) {
            playRfidAnimation()
        } else {
            showPausedState()
        }
    }

    /**
     * Only a Bundle is unpacked, since that is the shape onSaveInstanceState returns; any other
     * state goes to the superclass unchanged. The visual state is reapplied before the nested
     * super state is handed on.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            isPlaying = state.getBoolean("is_play_animation")
            val superState = state.getParcelable<Parcelable>("super_state")
            if (isPlaying)
                playRfidAnimation()
            else
                showPausedState()
            super.onRestoreInstanceState(superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        super.onSaveInstanceState()
        // These keys must match the ones read in onRestoreInstanceState.
        return Bundle().apply {
            putBoolean("is_play_animation", isPlaying)
            putParcelable("super_state", super.onSaveInstanceState())
        }
    }


    fun playRfidAnimation() {
        rfidAnimation.setImageResource(R.drawable.rfid_animation)
        pauseButton.setImageResource(R.drawable.ic_pause)
        pauseButton.visibility = VISIBLE
        resumeButton.visibility = GONE
        isPlaying = true
        rfidAnimation.alpha = 1f
        // The cast requires R.drawable.rfid_animation to inflate to an AnimatedVectorDrawable; any
        // other drawable type throws ClassCastException here.
        val animatedDrawable = rfidAnimation.drawable as AnimatedVectorDrawable
        animatedDrawable.start()
        // Restart the drawable each time it finishes so the animation loops
        animatedDrawable.registerAnimationCallback(object :
            Animatable2.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable?) {}
            override fun onAnimationEnd(drawable: Drawable?) {
                animatedDrawable.start()
            }
        })
        // The view switches to paused before the callback runs, so the host sees isPlaying already
        // false.
        pauseButton.setOnClickListener {
            showPausedState()
            callback?.pauseRFIDAnimation()
        }
    }

    fun showPausedState() {
        isPlaying = false
        rfidAnimation.setImageResource(R.drawable.rfid_pause_mode)
        pauseButton.visibility = GONE
        resumeButton.visibility = VISIBLE
        // The paused graphic is drawn at a quarter opacity, against full opacity while playing.
        rfidAnimation.alpha = 0.25f
        // Only the callback is told; the inventory state it brings back switches the view.
        resumeButton.setOnClickListener(ClickListener(this, 2))
    }

    fun callBack(callback: IRFIDAnimationCallBack) {
        this.callback = callback
    }
}
