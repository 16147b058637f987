/*
 * Hold the coin answers of the walk tab: bubble lists, what a claim gave and how much of today's
 * steps was exchanged. WalkViewModel parses each answer into these types.
 */
package com.zm.module.walk.data

/** A coin bubble: its amount ("?" shown while is_random is 1) and whether it was taken today. */
data class CoinEntity(val position: Int = 0, val coin: Int = 0, val is_random: Int = 0, val is_get: Int = 0)

data class CoinListEntity(val list: List<CoinEntity?>? = null)

/** The coins a claim gave; isDouble 1 for the doubling after a video. */
data class AddCoinEntity(val position: Int = 0, val coin: Int = 0, val isDouble: Int = 0)

/** The coins already exchanged from today's steps (one coin per ten steps). */
data class ExchangeEntity(val received: Int = 0, val steps: Long = 0)
