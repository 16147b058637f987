// Stand-in for the ad SDK: the load counters handed to AdViewFactoryListener.onLoadContentEnd.
package ad

class AdBean {
    var adSumCount = 0
    var adSumKSCount = 0
    var adSumGDTCount = 0
    var adSumCSJCount = 0
    var adSumMBCount = 0
    var adSumMBEfficiency = -1
    var adSumCSJEfficiency = -1
    var adSumErrorCount = 0
}
