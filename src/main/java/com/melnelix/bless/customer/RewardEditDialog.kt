/*
 * Lets the user change a customer's reward points and requires a note before applying. The
 * arguments give whole rewards, leftover points and the goal per reward, which are flattened into
 * one total. The +/- buttons and typed input all go through the points field, whose watcher
 * re-parses it into newPoints and refreshes the earned, next-reward and adjustment views. Apply,
 * or an editor action on the notes field, splits the total back into rewards and remainder and
 * hands them to rewardsChangedListener before dismissing.
 */
package com.melnelix.bless.customer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogRewardEditBinding
import com.gallelor.controls.compatColor
import com.gallelor.controls.compatDrawable
import com.gallelor.controls.compatThemeColor
import com.gallelor.controls.limitNumberOnly
import com.gallelor.controls.showAlertWithClose
import com.gallelor.controls.trimText
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue

class RewardEditDialog : BaseDialog() {

    /* Interface for call back when changed */
    var rewardsChangedListener: RewardsChangedListener? = null

    private var _binding: DialogRewardEditBinding? = null
    private val binding get() = _binding!!

    /* Animations */
    private lateinit var growAnimation: Animation
    private lateinit var shrinkAnimation: Animation

    /**
     * currentRewards and currentGoal come from arguments; originalPoints is the starting flattened
     * total and newPoints the edited one, and both are measured in points, not rewards.
     */
    private var currentRewards = 0
    private var originalPoints = 0
    private var currentGoal = 0
    private var newPoints = 0

    private var noDelta: Int = 0
    private var posDelta: Int = 0
    private var negDelta: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogRewardEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.RewardEdit))

        // An enter key arrives as IME_NULL with a KeyEvent, so only its ACTION_DOWN submits,
        // keeping the up event from sending twice.
        binding.notes.setOnEditorActionListener { _, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NEXT) {
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    sendEvent()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

        growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_bounce)
        shrinkAnimation = AnimationUtils.loadAnimation(context, R.anim.shrink_bounce)

        context?.apply {
            noDelta = compatThemeColor(this, R.attr.listText)
            posDelta = compatColor(this, R.color.positiveAccent)
            negDelta = compatColor(this, R.color.negativeAccent)
        }

        arguments?.let {
            currentRewards = it.getInt(PARAM_REWARDS, 0)
            val points = it.getInt(PARAM_POINTS, 0)
            currentGoal = it.getInt(PARAM_GOAL, 0)
            // Flattens to one point total: 2 rewards at a goal of 10 plus 3 points gives 23.
            newPoints = currentRewards * currentGoal + points
        }
        // Set after the arguments are read so the adjustment delta starts at 0; with no arguments
        // both stay 0.
        originalPoints = newPoints

        binding.currentPoints.text = originalPoints.toString()

        binding.pointsAddButton.setOnClickListener {
            newPoints++
            binding.points.setText(newPoints.toString())
            updateDisplay()
        }

        binding.pointsMinusButton.setOnClickListener {
            // The button never takes the total below zero.
            if (newPoints > 0) {
                newPoints--
                binding.points.setText(newPoints.toString())
                updateDisplay()
            }
        }

        binding.points.limitNumberOnly()
        // Every text change re-parses the field in updateDisplay, so typed values and button
        // presses keep newPoints in step.
        binding.points.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateDisplay()
            }

            override fun afterTextChanged(arg0: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })
        // The watcher is already attached, so this setText also fills in the earned, next-reward
        // and adjustment views the first time.
        binding.points.setText(newPoints.toString())

        binding.cancelButton.setOnClickListener {
            codeThrottle.throttle {
                dismissAllowingStateLoss()
            }
        }

        binding.applyButton.setOnClickListener {
            codeThrottle.throttle {
                sendEvent()
            }
        }
    }

    private fun updateDisplay() {
        // The field is the source of truth for newPoints; a blank field counts as 0.
        newPoints = binding.points.trimText().let { if (it.isBlank()) 0 else it.toInt() }

        // With 23 points and a goal of 10 this gives 2 rewards earned and 3 of 10 toward the next.
        val earned = newPoints % currentGoal
        val rewards = newPoints / currentGoal

        binding.earned.text = getString(R.string.customer_rewards_earned_format, rewards)
        binding.nextReward.text = getString(R.string.customer_next_rewards_format, earned, currentGoal)

        // Measured against the starting total, so going from 23 to 25 shows +2 with a green up
        // arrow, and back to 23 hides the arrow.
        val delta = newPoints - originalPoints
        binding.adjustments.text = delta.toString()
        if (delta == 0) {
            binding.adjustmentArrow.visibility = View.GONE
        } else if (delta > 0) {
            binding.adjustmentArrow.visibility = View.VISIBLE
            binding.adjustmentArrow.setColorFilter(compatColor(requireContext(), R.color.positiveAccent))
            binding.adjustmentArrow.setImageDrawable(compatDrawable(requireContext(), R.drawable.ic_arrow_up_circle_24dp))
            binding.adjustmentArrow.startAnimation(growAnimation)
        } else {
            binding.adjustmentArrow.visibility = View.VISIBLE
            binding.adjustmentArrow.setColorFilter(compatColor(requireContext(), R.color.negativeAccent))
            binding.adjustmentArrow.setImageDrawable(compatDrawable(requireContext(), R.drawable.ic_arrow_down_circle_24dp))
            binding.adjustmentArrow.startAnimation(growAnimation)
        }
    }

    /**
     * A blank note shows an alert and keeps the dialog open with nothing sent. Otherwise the total
     * is split the same way as in updateDisplay: 25 points at a goal of 10 sends 5 points and 2
     * rewards.
     */
    fun sendEvent() {
        val note = binding.notes.trimText()
        if (note.isBlank()) {
            activity?.showAlertWithClose(R.string.reward_edit_title, R.string.reward_edit_message_note_required)
        } else {
            val points = newPoints % currentGoal
            val rewards = newPoints / currentGoal

            rewardsChangedListener?.onRewardsChanged(points, rewards, note)

            hideKeyboard()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Argument keys read in onViewCreated; a missing key reads as 0.
         */
        const val PARAM_GOAL = "goal"
        const val PARAM_POINTS = "points"
        const val PARAM_REWARDS = "rewards"
    }
}
