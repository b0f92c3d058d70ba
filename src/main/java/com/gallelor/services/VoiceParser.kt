/*
 * Turns a list of speech-recognition guesses into grouped VoiceAction entries in voiceActions.
 * Each guess is matched by its prefix against keyword lists built in init. dataForCommand then
 * cleans the text after the keyword or drops the guess, and addCommand merges entries of the same
 * command. If no guess yields an action, the first guess is searched for help keywords, each
 * mapped to a target string. voiceActions is cleared at the start of every processVoiceCommand
 * call, so callers must read it before the next call.
 */
package com.gallelor.services

import com.gallelor.controls.isNumbersOnly
import timber.log.Timber

class VoiceParser {
    /**
     * One entry per command that can be spoken as a prefix; Help and Unknown have no entry here.
     */
    private val voiceMatches = mutableListOf<VoiceMatch>()
    val voiceActions = mutableListOf<VoiceAction>()

    init {
        with(VoiceMatch(VoiceCommand.Customer)){
            matches.add("customer")
            matches.add("customers")
            voiceMatches.add(this)
        }
        with(VoiceMatch(VoiceCommand.Receive)){
            matches.add("receive")
            matches.add("receiving")
            matches.add("warehouse")
            matches.add("box")
            matches.add("scan")
            voiceMatches.add(this)
        }
        with(VoiceMatch(VoiceCommand.Order)){
            matches.add("order")
            matches.add("orders")
            matches.add("quarter")
            matches.add("what are")
            matches.add("porter")
            matches.add("water")
            voiceMatches.add(this)
        }
        with(VoiceMatch(VoiceCommand.Inventory)){
            matches.add("inventory")
            matches.add("inventories")
            matches.add("on hand")
            matches.add("item")
            matches.add("piece")
            voiceMatches.add(this)
        }
        with(VoiceMatch(VoiceCommand.GetPaid)){
            matches.add("get paid")
            voiceMatches.add(this)
        }
    }
    /**
     * Substring keywords checked only against the first guess, and only when no prefix match
     * produced an action; every keyword found adds its target, so one guess can add several.
     */
    private val helpActions = mutableListOf<Pair<String, String>>().apply {
        add(Pair("transfer", "popup_details"))
        add(Pair("discount", "order_new"))
        add(Pair("reward", "order_new"))
        add(Pair("redeem", "order_new"))
        add(Pair("loyalty", "order_new"))
        add(Pair("invoice", "popup_details"))
        add(Pair("return", "order_details"))
        add(Pair("refund", "order_details"))
    }

    /** @return true if processed */
    fun processVoiceCommand(matches: List<String>) : Boolean {
        var processed = false
        voiceActions.clear()
        matches.forEach { match ->
            if(Timber.treeCount != 0)
                Timber.d("(Voice) Google Guess [$match]")
            var commandMatch = VoiceCommand.Unknown
            var resultData = ""
            // Every word of every command is tested, so the last matching prefix wins; matching
            // ignores case and word boundaries, so "item" also matches "items".
            voiceMatches.forEach { voiceMatch ->
                voiceMatch.matches.forEach { word ->
                    if(match.startsWith(word, true)) {
                        commandMatch = voiceMatch.voiceCommand
                        // Skips the one character after the keyword, taken to be a space: for
                        // "orders 12", "order" gives " 12", but the later "orders" overwrites it
                        // with "12".
                        resultData = if (match.length == word.length) "" else match.substring(word.length + 1)
                    }
                }
            }
            // Unknown falls to the else branch and maps to null, so unmatched guesses add nothing.
            val addCommandData = dataForCommand(commandMatch, resultData)
            if(addCommandData != null) {
                addCommand(commandMatch, addCommandData)
                processed = true
            }
        }
        // The fallback reads only matches[0]; the isNotEmpty check keeps an empty list from being
        // indexed.
        if(!processed && matches.isNotEmpty()) {
            helpActions.forEach {action ->
                val keyword = action.first
                val activity = action.second
                if(matches[0].contains(keyword, true)) {
                    addCommand(VoiceCommand.Help, activity)
                    processed = true
                }
            }
        }
        return processed
    }

    /**
     * Appends words to the existing action for this command or else creates one, so voiceActions
     * holds at most one action per command.
     */
    private fun addCommand(voiceCommand: VoiceCommand, words: String) {
        val exists = voiceActions.fold(false) { found, action ->
            if (action.command == voiceCommand) {
                action.data.add(words)
                true
            } else
                found
        }
        if(!exists) {
            val newAction = VoiceAction(voiceCommand)
            newAction.data.add(words)
            voiceActions.add(newAction)
        }
    }

    /**
     * Replacements run in order, so "for" also becomes 4; spaces, dashes and the word "number" are
     * then stripped, e.g. "number one two-three" becomes "123".
     */
    private fun textToNumbers(text: String) =
        text.replace("zero", "0").replace("oh", "0").replace("one", "1").replace("two", "2")
            .replace("three", "3").replace("four", "4").replace("for", "4").replace("five", "5")
            .replace("six", "6").replace("seven", "7").replace("eight", "8").replace("nine", "9")
            .replace(" ", "")
            .replace("-", "")
            .replace("number", "")

    /** @return result or null to filter out from the actions */
    private fun dataForCommand(voiceCommand: VoiceCommand, words: String) =
         when(voiceCommand){
            // Customer and Inventory need text after the keyword; a bare keyword is filtered out.
            VoiceCommand.Customer ->
                if(words.isBlank())
                    null
                else
                    words
            // Spoken digits are converted and kept only if isNumbersOnly accepts the result;
            // "order number one two" yields "12".
            VoiceCommand.Order -> {
                val order = textToNumbers(words)
                if(isNumbersOnly(order)) {
                    if (Timber.treeCount != 0)
                        Timber.d("(Voice) Updated order data is $order")
                    order
                } else
                    null
            }
            // Receive and GetPaid carry no data but still produce an action.
            VoiceCommand.Receive, VoiceCommand.GetPaid ->
                ""
            VoiceCommand.Inventory ->
                if(words.isBlank())
                    null
                else
                    words
            VoiceCommand.Help ->
                words
            else -> null
        }

    /**
     * Binds one command to its keyword prefixes, which init fills in.
     */
    private class VoiceMatch(val voiceCommand: VoiceCommand) {
        val matches = mutableListOf<String>()
    }
}
