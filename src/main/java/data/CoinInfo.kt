package data

/** The user's coins. */
class CoinInfo(val coin: Int = 0)
