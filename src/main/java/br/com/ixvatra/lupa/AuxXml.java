package br.com.ixvatra.lupa;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

//CLASSE PARA MANIPULACAO BASICA DE XML

public class AuxXml {
    private String sXML;
    private int posXML;

    public String getFirstTag(String tag, String s)
    {
        sXML = s;
        posXML = 0;
        return getNextTag(tag);
    }

    public String getNextTag(String tag)
    {
        int i, f;
        String s;

        s = "";
        // Matches only the bare form "<tag>". An opening tag with attributes is not found.
        i = sXML.indexOf("<" + tag + ">", posXML);
        if (i >=0)//se achou a tag
        {
            i += tag.length() + 2; //da posicao encontrada soma o tamanho da tag e dois do <>
            if (i < sXML.length()) {
                f = sXML.indexOf("</" + tag + ">", i);
                if (f >= 0) {//se achou a tag final
                    s = sXML.substring(i, f); //pega o conteudo entre a tag inicial e a final
                    // The next search resumes at the closing tag. Example: "<a>1</a><a>2</a>" with
                    // tag a gives "1" with pos 4, then "2".
                    posXML = f;
                }
            }
        }

        return s;
    }

    public String getFirstTagParcial(String tag, String s)
    {
        sXML = s;
        posXML = 0;
        return getNextTagParcial(tag);
    }

    public String getNextTagParcial(String tag)
    {
        int i, f;
        String s;

        s = "";
        // Needs a space after the name, so only opening tags with attributes match.
        i = sXML.indexOf("<" + tag + " ", posXML);
        if (i >=0)//se achou a tag
        {
            i = sXML.indexOf(">", i + tag.length() + 1) + 1; //acha o ">" que fecha a tag de abertura
            // If no ">" is found, indexOf gives -1 and i becomes 0, which this check rejects.
            if ((i > 0) && (i <sXML.length()))
            {
                f = sXML.indexOf("</" + tag, i);
                if (f >= 0) {//se achou a tag final
                    s = sXML.substring(i, f); //pega o conteudo entre a tag inicial e a final
                    posXML = f;
                }
            }
        }

        return s;
    }

    /**
     * The s argument is overwritten and not searched. This reads sXML from the last getFirst*
     * call, from the start, ignoring posXML.
     */
    public String getParamFirstTagParcial(String tag, String param, String s)
    {
        int i, f;

        s = "";
        i = sXML.indexOf("<" + tag + " " );
        if (i >=0)//se achou a tag
        {
            i = sXML.indexOf(param + "=\"", i + tag.length() + 1);//a partir do nome da tag procura o param
            if (i >=0)//se achou o params
            {
                i += param.length() + 2; //da posicao encontrada soma o tamanho do param e do =\"
                if (i < sXML.length()) {
                    f = sXML.indexOf("\"", i); //vai para a aspa final
                    if (f >=0) {//se achou a aspa final
                        s = sXML.substring(i, f); //pega o valor entre as aspas
                    }
                }
            }
        }

        return s;
    }

    static public String filtraCData(String s)
    {
        int f, i;

        i = s.indexOf("![CDATA[");
        if (i >= 0)
        {
            // 8 is the length of "![CDATA[". The result is the text up to the first "]]". Without
            // the marker the text is only trimmed.
            i += 8;
            f = s.indexOf("]]", i);
            if (f >= 0)
                s = s.substring(i, f);
        }

        s = s.trim();

        return s;
    }

    /**
     * Returns "" on any failure. Every line, including the last, gets a "\n". A timeout of 0 keeps
     * the connection defaults. This is a blocking network call, so on Android it cannot run on the
     * main thread.
     */
    static public String getUrlContent(String strUrl, int milissegundos)
    {
        //obtem conteudo de uma pagina web

        URLConnection urlCon;
        BufferedReader in;
        String sLine;
        StringBuffer sBuffer;
        URL urlObj;
        String s;

        s = "";
        in = null;

        try
        {
            urlObj = new URL(strUrl);
            urlCon = urlObj.openConnection();

            if (milissegundos != 0)
            {
                urlCon.setConnectTimeout(milissegundos);//define timeout da conexao
                urlCon.setReadTimeout(milissegundos);//define timeout para leitura da pagina
            }

            in = new BufferedReader(new InputStreamReader(urlCon.getInputStream()));
            sBuffer = new StringBuffer("");

            while ((sLine = in.readLine()) != null) {
                sBuffer.append(sLine + "\n");
            }

            s = sBuffer.toString();
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
        finally
        {
            //fecha o leitor tambem quando a leitura falha
            try
            {
                if (in != null) in.close();
            }
            catch (Exception e)
            {
            }
        }

        return s;

    }
}
