/*
 * Gives view models that need no Application reference a loading channel and a toast channel, one
 * pair per instance.
 */
package com.meldemex.m_base

import androidx.lifecycle.ViewModel
import channel.ChannelFactory
import channel.EventChannel
import common.ViewModelChannels

open class BaseViewModel : ViewModel(), ViewModelChannels {
    override val loadingChannel: EventChannel<Boolean> = ChannelFactory.create()
    override val toastChannel: EventChannel<String> = ChannelFactory.create()
}
