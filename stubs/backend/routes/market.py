"""Market endpoints of the backend stand-in: quotes lists, quotes, fullquote, order book, paid
prices, company description, trend radar, personal lists and pages, crypto order book and trades,
currency converter, search and chart series.

Serves the same data the app's fake environment ships (src/main/resources/quotes, search and
currencyConverter); a quote's detail parts are its own (the files' own quote gets them whole, any
other quote what its quote holds, an unknown key 404). Personal lists and pages created, renamed,
changed or deleted are kept in request.state for the server's life. Chart series are sent as the
binary records the app parses.
"""
import copy, json, os, re, struct
from decimal import Decimal, ROUND_HALF_UP

RESOURCES = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', '..', 'src', 'main', 'resources'))
INFO = r'/(?:info|premium)'
ACCOUNT = r'/account'
STRUCTURED_PRODUCTS = {'WARRANT', 'WARRANT_KNOCK_OUT', 'MINI_FUTURE', 'OTHER_STRUCTURED_PRODUCT'}
PAGE_SIZE = 25


def load(name):
    with open(os.path.join(RESOURCES, name), encoding='utf-8') as file:
        return json.load(file)


def exists(name):
    return os.path.isfile(os.path.join(RESOURCES, name))


def arg(request, name, default=None):
    values = request.query.get(name)
    return values[0] if values else default


def all_quotes():
    """Every quote: quotes/quotes.json and the derivatives of the derivative search (their own fullQuote)."""
    derivatives = [r['fullQuote'] for r in load('search/search_derivative_results.json')['quoteResults']]
    return {q['key']: q for q in load('quotes/quotes.json') + derivatives}


# Quotes lists and quotes

def quotes_list(request):
    name = request.match.group('name')
    if name in ('movers', 'best_volume', 'best_turnover'):
        name = '%s_%s' % (name, arg(request, 'market', 'ch'))
    if not re.fullmatch(r'\w+', name) or not exists('quotes/%s.json' % name):
        return 404, {'error': 'no list %s' % name}
    return 200, load('quotes/%s.json' % name)


def quotes_by_key(request):
    quotes = all_quotes()
    keys = request.query.get('keys', [])
    return 200, [quotes[k] for k in keys if k in quotes]


def quote_of(request):
    return all_quotes().get(request.match.group('key'))


def own_field(field, quote):
    """A field of the field table with the quote's own value, None if the quote holds none."""
    return dict(field, displayableValue=quote[field['fieldId']]) if field and quote.get(field['fieldId']) is not None else None


def fullquote(request):
    quote = quote_of(request)
    if quote is None:
        return 404, {'error': 'no quote %s' % request.match.group('key')}
    data = load('quotes/fullquote.json')
    if data['key'] != quote['key']:
        # Another quote: the fields of the table that it holds, with its values; no derivatives known.
        pairs = [{'first': own_field(p['first'], quote), 'second': own_field(p['second'], quote)} for p in data['fieldPairs']]
        data = {'key': quote['key'], 'searchMap': None, 'fieldPairs': [p for p in pairs if p['first']]}
    data['fullQuote'] = quote
    if arg(request, 'ra') == 'EU' and data.get('searchMap'):
        data['searchMap'] = {k: v for k, v in data['searchMap'].items() if k not in STRUCTURED_PRODUCTS}
    return 200, data


def orderbook(request):
    quote = quote_of(request)
    if quote is None:
        return 404, {'error': 'no quote'}
    book = load('quotes/orderbook.json')
    if book['key'] != quote['key']:
        # Another quote: its own best bid and ask.
        book = {'asks': [{'value': quote['ask'], 'size': quote['askSize']}], 'bids': [{'value': quote['bid'], 'size': quote['bidSize']}], 'depth': 1}
    depth = int(arg(request, 'depth', '5'))
    book['asks'] = book['asks'][-depth:]
    book['bids'] = book['bids'][:depth]
    return 200, book


def paid_prices(request):
    quote = quote_of(request)
    if quote is None:
        return 404, {'error': 'no quote'}
    data = load('quotes/paid_prices.json')
    if data['key'] != quote['key']:
        data = {'key': quote['key'], 'maxTime': None, 'minTime': None, 'paidPrices': []}
    data['paidPrices'] = data['paidPrices'][:int(arg(request, 'nbResults', '10'))]
    return 200, data


def description(request):
    quote = quote_of(request)
    if quote is None:
        return 404, {'error': 'no quote'}
    data = load('quotes/company_description.json')
    return 200, data if data['key'] == quote['key'] else {'key': quote['key'], 'issuerName': quote['name']}


def trend_radar(request):
    quote = quote_of(request)
    if quote is None:
        return 404, {'error': 'no quote'}
    data = load('quotes/trend_radar_detail.json')
    if data['name'] != quote['name']:
        return 200, {'name': quote['name']}
    data['reportUrl'] = 'http://%s/reports/%s.pdf' % (request.headers.get('Host'), quote['isin'])
    return 200, data


def trend_radar_report(request):
    with open(os.path.join(RESOURCES, 'quotes/trend_radar_report.pdf'), encoding='latin-1') as file:
        return 200, file.read()


# Crypto (account host)

def crypto_orderbook(request):
    return 200, load('quotes/orderbook_crypto.json')


def crypto_trades(request):
    return 200, load('quotes/paid_prices_crypto.json')


# Personal lists (account host) and personal pages (information site)

def lists_state(request):
    if 'personal_lists' not in request.state:
        request.state['personal_lists'] = load('quotes/personal_lists.json')
    return request.state['personal_lists']


def find_list(request):
    list_id = int(request.match.group('id'))
    return next((l for l in lists_state(request) if l['id'] == list_id), None)


def get_lists(request):
    return 200, [{'id': l['id'], 'name': l['name']} for l in lists_state(request)]


def create_list(request):
    lists = lists_state(request)
    new = {'id': max([l['id'] for l in lists] or [0]) + 1, 'name': arg(request, 'name', ''), 'stockKeys': []}
    lists.append(new)
    return 200, {'id': new['id'], 'name': new['name']}


def rename_list(request):
    found = find_list(request)
    if found is None:
        return 404, {'error': 'no list'}
    found['name'] = arg(request, 'name', found['name'])
    return 200, {}


def delete_list(request):
    list_id = int(request.match.group('id'))
    request.state['personal_lists'] = [l for l in lists_state(request) if l['id'] != list_id]
    return 200, {}


def list_quotes(request):
    ids = (request.json or {}).get('personalListIds', [])
    quotes = all_quotes()
    keys = [k for l in lists_state(request) if l['id'] in ids for k in l['stockKeys']]
    return 200, [quotes[k] for k in keys if k in quotes]


def add_to_list(request):
    found = find_list(request)
    key = arg(request, 'key')
    if found is None or key is None:
        return 404, {'error': 'no list'}
    if key not in found['stockKeys']:
        found['stockKeys'].append(key)
    return 200, {}


def remove_from_list(request):
    found = find_list(request)
    if found is None:
        return 404, {'error': 'no list'}
    found['stockKeys'] = [k for k in found['stockKeys'] if k != arg(request, 'key')]
    return 200, {}


def set_list_quotes(request):
    found = find_list(request)
    if found is None:
        return 404, {'error': 'no list'}
    found['stockKeys'] = list(request.json or [])
    return 200, {}


def pages_state(request):
    if 'personal_pages' not in request.state:
        keys = [q['key'] for q in load('quotes/personal_page.json')]
        request.state['personal_pages'] = [dict(p, stockKeys=list(keys)) for p in load('quotes/personal_pages.json')]
    return request.state['personal_pages']


def find_page(request):
    folder, page = request.match.group('folder'), request.match.group('page')
    return next((p for p in pages_state(request) if p['folderName'] == folder and p['pageIdentifier'] == page), None)


def get_pages(request):
    return 200, [{k: p[k] for k in ('folderName', 'pageIdentifier', 'pageName')} for p in pages_state(request)]


def page_quotes(request):
    found = find_page(request)
    quotes = all_quotes()
    return (200, [quotes[k] for k in found['stockKeys'] if k in quotes]) if found else (404, {'error': 'no page'})


def add_to_page(request):
    found = find_page(request)
    key = arg(request, 'key')
    if found is None or key is None:
        return 404, {'error': 'no page'}
    if key not in found['stockKeys']:
        found['stockKeys'].append(key)
    return 200, {}


def remove_from_page(request):
    found = find_page(request)
    if found is None:
        return 404, {'error': 'no page'}
    found['stockKeys'] = [k for k in found['stockKeys'] if k != arg(request, 'key')]
    return 200, {}


def rename_page(request):
    found = find_page(request)
    if found is None:
        return 404, {'error': 'no page'}
    found['pageName'] = arg(request, 'name', found['pageName'])
    return 200, {}


def delete_page(request):
    found = find_page(request)
    request.state['personal_pages'] = [p for p in pages_state(request) if p is not found]
    return 200, {}


# Chart series (ws host): records of int time, float open, high, low, close and int volume, big-endian

class Binary(str):
    """A body sent as its bytes: the server encodes str bodies, and this one encodes to latin-1."""
    def encode(self, encoding='latin-1', errors='strict'):
        return str.encode(self, 'latin-1', errors)


SECONDS_PER_MONTH = 30 * 24 * 3600
SECONDS_PER_YEAR = 365 * 24 * 3600


def chart_records(points):
    return Binary(b''.join(struct.pack('>i4fi', p['time'], p['open'], p['high'], p['low'], p['close'], p['volume'])
                          for p in points).decode('latin-1'))


def chart_intraday(request):
    key = arg(request, 'keys', '')
    data = load('charts/intraday_%d.json' % (5 if int(arg(request, 'days', '1')) > 1 else 1))
    periods = data['periods']
    groups = ','.join('%d-%d' % (periods[i], periods[i + 1]) for i in range(0, len(periods) - 1, 2))
    info = '|'.join([key, '', str(data['referencePrice']), str(data['timeZone']), '', groups])
    return 200, chart_records(data['points']), {'key_' + key: info}


def chart_histo(request):
    points = load('charts/histo.json')['points']
    span = {'m': SECONDS_PER_MONTH, 'y': SECONDS_PER_YEAR}.get(arg(request, 'ptype'))
    if span and points:
        last = points[-1]['time']
        points = [p for p in points if p['time'] >= last - span * int(arg(request, 'pvalue', '1'))]
    return 200, chart_records(points), {'volumeMultiplier': '1'}


# Currency converter

def converter_currencies(request):
    name = request.match.group('list')
    return (200, load('currencyConverter/%s.json' % name)) if exists('currencyConverter/%s.json' % name) else (404, {'error': 'no list'})


def converter_exchange(request):
    rates = {k: Decimal(str(v)) for k, v in load('currencyConverter/rates.json').items()}
    source, target = arg(request, 'currency1'), arg(request, 'currency2')
    if source not in rates or target not in rates:
        return 400, {'error': 'unknown currency'}
    amount = Decimal(arg(request, 'amountInCurrency1', '1'))
    rate = (rates[source] / rates[target]).quantize(Decimal('0.000001'), ROUND_HALF_UP).normalize()
    converted = (amount * rate).quantize(Decimal('0.01'), ROUND_HALF_UP)
    return 200, {'amountInCurrency1': str(amount), 'amountInCurrency2': str(converted), 'bid': str(rate),
                 'last': str(rate), 'lastDate': None, 'lastTime': None}


# Search

DERIVATIVES = {'WARRANT', 'WARRANT_KNOCK_OUT', 'MINI_FUTURE', 'OTHER_STRUCTURED_PRODUCT', 'OPTION', 'FUTURE'}
TYPE_IDS = {'SHARE': {'1'}, 'INDEX': {'4'}, 'CURRENCY': {'5'}, 'FUND': {'6'}, 'ETF': {'6'}, 'CRYPTO': {'11'}}


def matches(quote, text):
    text = (text or '').strip().lower()
    return not text or any(text in (quote.get(f) or '').lower() for f in ('symbol', 'name', 'isin'))


def search(request):
    page = int(arg(request, 'page', '0'))
    kind = arg(request, 'type', 'ALL')
    text = arg(request, 'queryText', '')
    result_type = arg(request, 'resultType')
    if result_type == 'STANDARD' and kind in DERIVATIVES:
        results = [r for r in load('search/search_derivative_results.json')['quoteResults'] if matches(r['fullQuote'], text)]
        return 200, {'quoteResults': results[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]}
    if result_type == 'STANDARD':
        results = [r for r in load('search/search_results.json')['quoteResults']
                   if matches(r['fullQuote'], text) and (kind == 'ALL' or r['fullQuote'].get('typeId') in TYPE_IDS.get(kind, set()))]
        return 200, {'quoteResults': results[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]}
    if result_type == 'UNDERLYING':
        results = [r for r in load('search/search_underlying_results.json')['underlyingResults'] if matches(r['fullQuote'], text)]
        return 200, {'underlyingResults': results[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]}
    underlying = next((u for u in load('search/search_underlying_results.json')['underlyingResults']
                       if u['fullQuote']['isin'] == arg(request, 'underlyingIsin')), None)
    if underlying is None:
        return 404, {'error': 'no underlying %s' % arg(request, 'underlyingIsin')}
    data = load('search/search_derivative_results.json')
    data['selectedUnderlying'] = underlying
    call_put = arg(request, 'callPut')
    results = [r for r in data['quoteResults'] if ' %s ' % underlying['name'] in r['name']
               and (call_put not in ('CALL', 'PUT') or r['name'].lower().startswith(call_put.lower()))]
    data['quoteResults'] = results[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]
    if arg(request, 'filter') != 'true':
        data['filters'] = None
    return 200, data


KEY = r'(?P<key>[^/]+)'
LISTS = ACCOUNT + r'/api/secure/v1/personal-lists'
PAGES = INFO + r'/android/personal-pages'
ROUTES = [
    ('GET', r'^' + INFO + r'/android/quotes/lists/(?P<name>[^/]+)$', quotes_list),
    ('GET', r'^' + INFO + r'/android/quotes$', quotes_by_key),
    ('GET', r'^' + INFO + r'/android/quotes/' + KEY + r'/fullquote$', fullquote),
    ('GET', r'^' + INFO + r'/android/quotes/' + KEY + r'/orderbook$', orderbook),
    ('GET', r'^' + INFO + r'/android/quotes/' + KEY + r'/paidprices$', paid_prices),
    ('GET', r'^' + INFO + r'/android/quotes/' + KEY + r'/description$', description),
    ('GET', r'^' + INFO + r'/android/quotes/' + KEY + r'/trendradar$', trend_radar),
    ('GET', r'^/reports/(?P<name>[^/]+)\.pdf$', trend_radar_report),
    ('GET', r'^' + ACCOUNT + r'/api/secure/v1/crypto/' + KEY + r'/orderbook$', crypto_orderbook),
    ('GET', r'^' + ACCOUNT + r'/api/secure/v1/crypto/' + KEY + r'/trades$', crypto_trades),
    ('GET', r'^' + LISTS + r'$', get_lists),
    ('POST', r'^' + LISTS + r'$', create_list),
    ('POST', r'^' + LISTS + r'/quotes$', list_quotes),
    ('PUT', r'^' + LISTS + r'/(?P<id>\d+)$', rename_list),
    ('DELETE', r'^' + LISTS + r'/(?P<id>\d+)$', delete_list),
    ('POST', r'^' + LISTS + r'/(?P<id>\d+)/quotes$', add_to_list),
    ('DELETE', r'^' + LISTS + r'/(?P<id>\d+)/quotes$', remove_from_list),
    ('PUT', r'^' + LISTS + r'/(?P<id>\d+)/quotes$', set_list_quotes),
    ('GET', r'^' + PAGES + r'$', get_pages),
    ('GET', r'^' + PAGES + r'/(?P<folder>[^/]+)/(?P<page>[^/]+)/quotes$', page_quotes),
    ('POST', r'^' + PAGES + r'/(?P<folder>[^/]+)/(?P<page>[^/]+)/quotes$', add_to_page),
    ('DELETE', r'^' + PAGES + r'/(?P<folder>[^/]+)/(?P<page>[^/]+)/quotes$', remove_from_page),
    ('PUT', r'^' + PAGES + r'/(?P<folder>[^/]+)/(?P<page>[^/]+)$', rename_page),
    ('DELETE', r'^' + PAGES + r'/(?P<folder>[^/]+)/(?P<page>[^/]+)$', delete_page),
    ('GET', r'^' + INFO + r'/android/currency-converter/(?P<list>\w+)$', converter_currencies),
    ('GET', r'^' + INFO + r'/CurrencyConverter\.action$', converter_exchange),
    ('GET', r'^' + INFO + r'/android/AdvancedSearch\.action$', search),
    ('GET', r'^/(?:ws|wspremium)/MultipleIntradayServlet$', chart_intraday),
    ('GET', r'^/(?:ws|wspremium)/HistoFromServlet$', chart_histo),
]
