package app.template.message

import app.chart3.ImageResource
import app.chart3.StyledText
import app.chart3.TemplateItemList
import app.chart3.TemplateOrientation
import app.widget.data.ContentData

/**
 * The slots of a widget template: an image with a title and a subtitle (a message), or a graph
 * with the content drawn beside it ([graphData] set, see TemplateWidget).
 */
class MessageData(
    val imageResource: ImageResource? = null,
    val titleText: StyledText? = null,
    val subtitleText: StyledText? = null,
    val orientation: TemplateOrientation = TemplateOrientation.Vertical,
) : ContentData() {

    /**
     * The graph of a graph template; null for a message.
     */
    var graphData: TemplateItemList? = null
}
