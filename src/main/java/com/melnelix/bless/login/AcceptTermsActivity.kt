/*
 * Shows a terms screen whose agree button stays disabled until the user scrolls the text to its
 * end, and lets either button close the screen. A scroll listener compares the scroll view's first
 * child's bottom edge with the visible bottom and enables agree once they meet. Nothing here
 * disables it again. The title and body are set in code, and an empty options menu is reported.
 */
package com.melnelix.bless.login

import android.os.Bundle
import android.view.Menu
import androidx.activity.addCallback
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityTermsBinding
import com.gallelor.core.BaseActivity
import com.gallelor.services.AnalyticScreen

class AcceptTermsActivity : BaseActivity(AnalyticScreen.Unknown, "generic") {

    private lateinit var binding: ActivityTermsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.buttonAgree.isEnabled = false
        // Agree and later both only call finish(), and no result is set here.
        binding.buttonAgree.setOnClickListener {
            finish()
        }
        // Fills the later button's format string with the number 3.
        binding.buttonLater.text = getString(R.string.agree_button_later_format, 3)

        binding.buttonLater.setOnClickListener {
            finish()
        }

        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            // getChildAt(0) expects the scroll view to hold a child. The end counts as reached
            // when the child's bottom is within height plus scroll offset: a 2000px child in an
            // 800px view reaches it at scrollY 1200, since 2000 <= 800 + 1200.
            if (binding.scrollView.getChildAt(0).bottom <= binding.scrollView.height + binding.scrollView.scrollY) {
                //scroll view is at bottom
                binding.buttonAgree.isEnabled = true
            }
        }

        binding.termsTitle.text = "BLESS Credit Card Processor Update"
        binding.termsText.text = """Good news everyone! We have updated to a new credit card processor!
    
With this shift you will need to agree to some simple terms and conditions because that is life in the good old US of A.
The new processing is pretty much just like it was so no worries there. Jump on board and let's go!
    
You will need to use a new credit card reader. This one does not plug into that nasty old headphone jack.
Hell no, this sits on your desk and you have to charge it and it has little blue lights.
You get to pair with it and we know that is tough for a grandma. There will be videos on how to pull it off though.
Once paired it should be good to go unless you forget to turn it on. We will try and walk you through that as well.
At least it supports more than just swipe. You can insert for a chip read. You will probably have to do this really.
Apple Pay and Google Pay supported too but who knows if we will really support that.

Oh yeah, it will cost you extra money to buy this device instead of that cheap while hunk of trash you use now. Such is life.

There is a bunch of legal stuff involved but if you don't agree to it the app just stops working.

If you want to keep doing business with LLR you have to sign this, don't even know why we ask but that is legal for you.

You like legal stuff right? I know we do, legal, legal, legal we always say. We are usually crying when we say it though. Are you crying now? Join us in tears.

This text has to be long forcing you to scroll so scroll my pretties! Oh wait, you are not flying monkeys are you? If you are then glad to have you on board.

I doubt you read this far. Just tap accept and let's move on with life. Really, this is boring me."""
        // Added with enabled set to false, so this empty callback does not intercept Back.
        onBackPressedDispatcher.addCallback(this, false) {  }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true asks for the menu to be shown, but nothing is inflated into it.
        return true
    }
}
