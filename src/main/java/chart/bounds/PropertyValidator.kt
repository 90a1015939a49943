package chart.bounds

/** The bar rectangles of the last drawn data set (see [chart.render.BarRects]). */
typealias PropertyValidator = chart.render.BarRects
