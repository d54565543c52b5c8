/*
 * Card reader event with no payload; its type alone carries the meaning.
 */
package com.fenvevo.merchant.reader.cardreader.events

internal class ReaderAlreadyConnectedEvent : CardReaderEvent()
