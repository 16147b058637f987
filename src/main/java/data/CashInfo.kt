package data

/** The user's cash, in yuan. */
class CashInfo(val money: Double = 0.0)
