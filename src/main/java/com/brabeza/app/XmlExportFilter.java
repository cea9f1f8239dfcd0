package com.brabeza.app;

/**
 * File chooser filter for the XML export.
 */
public class XmlExportFilter extends ExportFilter {

    @Override
    public String getExtension() {
        return ".xml";
    }

    @Override
    public String getDescription() {
        return "XML files (*.xml)";
    }
}
