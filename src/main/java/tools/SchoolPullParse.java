package tools;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads the school list (res/xml/school.xml, one school element per name). */
public class SchoolPullParse {

	/** The school names that contain the keyword, in the file's order. */
	public static ArrayList<String> ParseXml(XmlPullParser parser, String keyword) throws XmlPullParserException, IOException {
		ArrayList<String> schools = new ArrayList<String>();
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && "school".equals(parser.getName())) {
				String name = parser.nextText();
				if (name.contains(keyword)) {
					schools.add(name);
				}
			}
		}
		return schools;
	}
}
