"""Endpoints of the profile features: feedback to customer care, the client's feature flags and the
about page's introduction video."""

INTRODUCTION_VIDEO_ID = 'mVtXintro01'


def feedback(request):
    # email and phoneNumber come as query parameters, the message and images (file1, ...) as form fields
    email = (request.query.get('email') or [''])[0]
    message = (request.form.get('feedback') or [''])[0]
    if '@' not in email or not message.strip():
        return 200, {'success': False, 'message': 'Please give your e-mail address and your message.'}
    images = sorted(key for key in request.form if key.startswith('file'))
    request.state.setdefault('feedbacks', []).append(
        {'email': email, 'phoneNumber': (request.query.get('phoneNumber') or [''])[0],
         'message': message, 'images': [request.form[key][0] for key in images]})
    return 200, {'success': True, 'message': 'Thank you for your feedback. Our customer care will get back to you shortly.'}


def feature_flags(request):
    # request.state['feature_flags'] is set by PUT /stand-in/feature-flags (routes/stand_in.py)
    return 200, {'lending': True, **request.state.get('feature_flags', {})}


def introduction_video(request):
    return 200, INTRODUCTION_VIDEO_ID


ROUTES = [
    ('POST', r'^/account/trade/Feedback\.action$', feedback),
    ('POST', r'^/account/pub/FeedbackPublic\.action$', feedback),
    ('GET', r'^/account/api/secure/v1/feature-flags$', feature_flags),
    ('GET', r'^/about/introduction-video$', introduction_video),
]
