package com.fenvevo.designlib.circuitui.models

/**
 * States, input types and keyboard actions of SumUpTextField. Each ordinal is the value of the
 * matching sumupTextField* attribute.
 */
enum class SumUpTextFieldState { DEFAULT, FOCUSED, ERROR, WARNING, CONFIRM, DISABLED, READ_ONLY }

enum class SumUpTextFieldInputType { TEXT, EMAIL, PHONE, NUMBER, NUMBER_DECIMAL, PASSWORD }

enum class SumUpTextFieldAction { NONE, DONE, NEXT, SEND }

fun getSumUpTextFieldStateFromIndex(index: Int): SumUpTextFieldState =
    SumUpTextFieldState.values().getOrElse(index) { SumUpTextFieldState.DEFAULT }

fun getSumUpTextFieldInputTypeFromIndex(index: Int): SumUpTextFieldInputType =
    SumUpTextFieldInputType.values().getOrElse(index) { SumUpTextFieldInputType.TEXT }

fun getSumUpTextFieldActionFromIndex(index: Int): SumUpTextFieldAction =
    SumUpTextFieldAction.values().getOrElse(index) { SumUpTextFieldAction.NONE }
