/*
 * Gives each view model that holds the Application its own loading and toast event channels, made
 * when the instance is constructed.
 */
package com.meldemex.m_base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import channel.ChannelFactory
import channel.EventChannel
import common.ViewModelChannels

/**
 * Open, so subclasses get both channels without declaring them.
 */
open class BaseAndroidViewModel(application: Application) :
    AndroidViewModel(application),
    ViewModelChannels {
    override val loadingChannel: EventChannel<Boolean> = ChannelFactory.create()
    override val toastChannel: EventChannel<String> = ChannelFactory.create()
}
